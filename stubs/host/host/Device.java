package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the phone (the device's part of running the app under Robolectric): it starts the
 * activities the app starts with their intents, keeps the back stack, hands back results, finishes
 * activities, delivers broadcasts, and reads the screen. The console and the tests drive the app
 * through it.
 */
public class Device {

	/** One activity on the back stack, with the request code its caller is waiting on (or -1). */
	private static class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode = -1;
		/** What this activity asked of a system app (camera, gallery) and waits on, or null. */
		ShadowActivity.IntentForResult asked;
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private int toastsSeen = 0;
	private final java.util.Set<Object> pagesLoaded = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
	public final List<String> newToasts = new ArrayList<String>();
	private final java.util.Set<Object> notificationsSeen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

	/** Starts the launcher activity as the launcher would. */
	public Device launch(Class<? extends Activity> launcher) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));
		// The phone's storage card: 8 GB, 6 GB of it free.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 1572864, 1572864);
		push(intent, -1);
		return this;
	}

	/** Starts an activity from an intent, as an app's startActivity would. */
	public Activity start(Intent intent) {
		push(intent, -1);
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Ends every activity still on the stack, as the system does when the app's process goes. */
	public void close() {
		while (!stack.isEmpty()) {
			Entry e = stack.remove(stack.size() - 1);
			e.controller.pause().stop().destroy();
		}
	}

	public boolean ended() {
		return stack.isEmpty();
	}

	@SuppressWarnings("unchecked")
	private void push(Intent intent, int requestCode) {
		Activity below = top();
		if (below != null) {
			lastController().pause();
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// Only FLAG_ACTIVITY_CLEAR_TOP is honoured. Unlike Android, the stub ignores
			// FLAG_ACTIVITY_SINGLE_TOP and the manifest's launch modes, so it always builds a new
			// instance and never calls onNewIntent.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).controller.get().getClass() == cls) {
						while (stack.size() > i) {
							pop();
						}
						break;
					}
				}
			}
			Entry e = new Entry();
			e.requestCode = requestCode;
			e.controller = Robolectric.buildActivity(cls, intent);
			stack.add(e);
			e.controller.setup();
			if (below != null && !below.isFinishing()) {
				stack.get(stack.indexOf(findEntry(below))).controller.stop();
			}
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private Entry findEntry(Activity a) {
		for (Entry e : stack) {
			if (e.controller.get() == a) {
				return e;
			}
		}
		return null;
	}

	private ActivityController<? extends Activity> lastController() {
		return stack.get(stack.size() - 1).controller;
	}

	/** Removes the top activity, handing its result to the one below when that one asked for it. */
	private void pop() {
		Entry e = stack.remove(stack.size() - 1);
		Activity done = e.controller.get();
		ShadowActivity shadow = shadowOf(done);
		// The finished activity is destroyed before its caller gets the result. On Android the
		// caller's onActivityResult and onResume come before the finished one's onStop and
		// onDestroy.
		e.controller.pause().stop().destroy();
		Activity below = top();
		if (below != null) {
			if (e.requestCode >= 0) {
				shadowOf(below).receiveResult(e.controller.getIntent(), shadow.getResultCode(),
						shadow.getResultIntent());
			}
			if (!below.isFinishing()) {
				lastController().restart().resume();
			}
		}
	}

	/**
	 * Lets the app run until the condition holds (network replies come when they come), for at most
	 * 30 seconds of a busy machine's clock.
	 */
	public void waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			settle(100);
		}
	}

	/** Runs the main looper for about the given time, doing the device's part as it goes. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			looper.idleFor(Duration.ofMillis(20));
			step();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		step();
	}

	/** Starts what the activities started, finishes what they finished, collects new toasts. */
	private void step() {
		boolean changed = true;
		while (changed && !stack.isEmpty()) {
			changed = false;
			for (int i = stack.size() - 1; i >= 0 && i < stack.size(); i--) {
				Activity a = stack.get(i).controller.get();
				// Robolectric logs every start in both lists (startActivity is startActivityForResult
				// with -1): take it from one and drop its twin from the other.
				ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
				if (forResult != null) {
					shadowOf(a).getNextStartedActivity();
					if (forResult.intent.getComponent() == null) {
						stack.get(i).asked = forResult; // a system app's screen: answered by pick
					} else {
						push(forResult.intent, forResult.requestCode);
					}
					changed = true;
					break;
				}
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().isFinishing()) {
					if (i == stack.size() - 1) {
						pop();
					} else {
						Entry e = stack.remove(i);
						e.controller.pause().stop().destroy();
					}
					changed = true;
					break;
				}
			}
		}
		if (!stack.isEmpty()) {
			finishPageLoads(top().getWindow().getDecorView());
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < shown.size(); toastsSeen++) {
			String text = ReflectionHelpers.getField(Shadow.extract(shown.get(toastsSeen)), "text");
			View v = shown.get(toastsSeen).getView();
			if (text == null && v != null) {
				StringBuilder sb = new StringBuilder();
				collectText(v, sb);
				text = sb.toString().trim();
			}
			newToasts.add(text);
		}
	}

	/** A web view's page has loaded: its client hears onPageFinished once for each load. */
	private void finishPageLoads(View v) {
		if (v instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) v);
			Object load = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL()
					: web.getLastLoadedUrl();
			if (load != null && !pagesLoaded.contains(load) && web.getWebViewClient() != null) {
				pagesLoaded.add(load);
				// Only onPageFinished is called. Android calls onPageStarted before it, but this
				// stub never does.
				web.getWebViewClient().onPageFinished((WebView) v, web.getLastLoadedUrl());
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				finishPageLoads(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static void collectText(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectText(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The window that has the user's attention: a showing popup, then a dialog, then the activity. */
	public View front() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			return popup.getContentView().getRootView();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return top() == null ? null : top().getWindow().getDecorView();
	}

	/** Finds a visible view by id name, then by its exact text, then by text containing it. */
	public View find(String idOrText) {
		View[] found = new View[3];
		search(front(), idOrText, found);
		if (found[0] == null && found[1] == null && found[2] == null && top() != null
				&& front() != top().getWindow().getDecorView()) {
			search(top().getWindow().getDecorView(), idOrText, found);
		}
		return found[0] != null ? found[0] : found[1] != null ? found[1] : found[2];
	}

	private void search(View v, String key, View[] found) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (found[0] == null && key.equals(idName(v))) {
			found[0] = v;
		}
		if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString();
			if (found[1] == null && text.equals(key)) {
				found[1] = v;
			} else if (found[2] == null && text.contains(key)) {
				found[2] = v;
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (!offPage(g, g.getChildAt(i))) {
					search(g.getChildAt(i), key, found);
				}
			}
		}
	}

	/** A ViewPager shows only its current page, which it lays out there; the pages beside it are off screen. */
	private static boolean offPage(ViewGroup g, View child) {
		if (!(g instanceof android.support.v4.view.ViewPager)) {
			return false;
		}
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) g;
		return child.getLeft() != pager.getPaddingLeft() + (pager.getWidth() + pager.getPageMargin()) * pager.getCurrentItem();
	}

	static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() < 0x01000000) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	/** Taps a view: a list row through its list, otherwise the view or its nearest clickable parent. */
	public void click(String idOrText) {
		View v = find(idOrText);
		if (v == null) {
			throw new IllegalArgumentException("no view " + idOrText);
		}
		click(v);
	}

	public void click(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof android.widget.Spinner)) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int position = list.getPositionForView(c);
				if (!c.isClickable() || c == v && !v.hasOnClickListeners()) {
					list.performItemClick(c, position, list.getItemIdAtPosition(position));
					settle(300);
					return;
				}
			}
			if (c.isClickable() || c.hasOnClickListeners()) {
				c.performClick();
				settle(300);
				return;
			}
		}
		v.performClick();
		settle(300);
	}

	/** Drags a finger across a view at half its height, between two fractions of its width. */
	public void drag(String idOrText, float from, float to) {
		View v = find(idOrText);
		if (v == null) {
			throw new IllegalArgumentException("no view " + idOrText);
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		float x = at[0] + v.getWidth() * from;
		float step = v.getWidth() * (to - from) / 10;
		long t = android.os.SystemClock.uptimeMillis();
		View root = v.getRootView();
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, x + step * Math.min(i, 10), y, 0);
			if (root == top().getWindow().getDecorView()) {
				top().dispatchTouchEvent(e);
			} else {
				root.dispatchTouchEvent(e);
			}
		}
		settle(300);
	}

	public void type(String id, String text) {
		View v = find(id);
		if (!(v instanceof EditText)) {
			throw new IllegalArgumentException("no text field " + id);
		}
		((EditText) v).setText(text);
		settle(100);
	}

	/** The back key: a showing popup or dialog first, then the top activity. */
	public void back() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} else if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
		} else if (top() != null) {
			Activity a = top();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle(300);
	}

	/**
	 * Calls JumpManager's static method NAME with the top activity, as the app's own callers do. An
	 * argument is given as text: a String, a number or a boolean as it is ("" for an empty String), a
	 * bean as a JSON object whose fields are set through the bean's setters. A method that takes
	 * several arguments after the context gets them separated by spaces.
	 */
	public void jump(String name, String arg) throws Exception {
		String[] several = arg == null ? new String[0] : arg.trim().split("\\s+");
		Class<?> jm = Class.forName("com.iflytek.ahceo.manager.JumpManager");
		for (Method m : jm.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			String[] given = types.length == 2 && arg != null ? new String[] { arg } : several;
			if (!m.getName().equals(name) || types.length != 1 + given.length) {
				continue;
			}
			Object[] args = new Object[types.length];
			args[0] = top();
			for (int i = 0; i < given.length; i++) {
				args[i + 1] = value(types[i + 1], given[i]);
			}
			m.invoke(null, args);
			settle(500);
			return;
		}
		throw new IllegalArgumentException("no JumpManager." + name + " taking a context and "
				+ several.length + " argument(s)");
	}

	static Object value(Class<?> type, String text) throws Exception {
		if (type == String.class) {
			return "\"\"".equals(text) ? "" : text;
		} else if (type == int.class) {
			return Integer.parseInt(text);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(text);
		}
		Object bean = type.newInstance();
		JSONObject json = new JSONObject(text);
		for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			for (Method m : type.getMethods()) {
				if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
					m.invoke(bean, value(m.getParameterTypes()[0], json.getString(key)));
				}
			}
		}
		return bean;
	}

	/**
	 * Answers the top activity's waiting camera or gallery request with an image file, as those
	 * apps would: the camera with its thumbnail in "data", the gallery with the media-store URI
	 * of a copy of the file.
	 */
	public void pick(String file) throws java.io.IOException {
		Entry e = stack.get(stack.size() - 1);
		if (e.asked == null) {
			throw new IllegalStateException("nothing asks for a photo");
		}
		Intent result = new Intent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(e.asked.intent.getAction())) {
			byte[] photo = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file));
			// The whole file is decoded into "data", and any EXTRA_OUTPUT in the request is
			// ignored. Android's camera returns only a small thumbnail there, and when given
			// EXTRA_OUTPUT it writes the full photo to that URI instead.
			result.putExtra("data", BitmapFactory.decodeByteArray(photo, 0, photo.length));
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the app keeps it
		} else {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DISPLAY_NAME, new java.io.File(file).getName());
			// The type is always image/png, whatever the file is.
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			result.setData(app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image));
			android.database.Cursor c = app().getContentResolver().query(result.getData(), null, null, null, null);
			c.moveToFirst();
			java.io.File stored = new java.io.File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
			c.close();
			stored.getParentFile().mkdirs();
			java.nio.file.Files.copy(java.nio.file.Paths.get(file), stored.toPath());
		}
		shadowOf(top()).receiveResult(e.asked.intent, Activity.RESULT_OK, result);
		e.asked = null;
		settle(300);
	}

	/**
	 * Draws a finger path over a view, as a user would: the points are fractions of the view's
	 * width and height (x, y, x, y, ...); down at the first, moves through the others, up at the last.
	 */
	public void drag(String idOrText, float... xy) {
		View v = find(idOrText);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
			float x = at[0] + xy[i] * v.getWidth(), y = at[1] + xy[i + 1] * v.getHeight();
			top().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, action, x, y, 0));
			if (i + 2 >= xy.length) {
				top().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i + 1, android.view.MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		settle(300);
	}

	/**
	 * Builds a screen that no tab holds the way its callers do: inflates the layout in the top
	 * activity, puts it as that activity's content and hands it to the view manager
	 * (com.iflytek.ahceo.app.viewmanager.NAME, constructed with the activity and the view).
	 */
	public View show(String layout, String viewManager) throws Exception {
		Activity a = top();
		View v = android.view.LayoutInflater.from(a).inflate(
				a.getResources().getIdentifier(layout, "layout", a.getPackageName()), null);
		a.setContentView(v);
		Class.forName("com.iflytek.ahceo.app.viewmanager." + viewManager).getConstructor(Context.class, View.class)
				.newInstance(a, v);
		settle(500);
		return v;
	}

	/** Delivers a message of the push service: its broadcast with action 10001 and the payload. */
	public void push(String payload) {
		broadcast(new Intent("com.igexin.sdk.action.localpush").setPackage(app().getPackageName()).putExtra("action", 10001)
				.putExtra("payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	/** Sends a broadcast as the system or a service on the device would. */
	public void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		settle(300);
	}

	/**
	 * The screen as text: the top activity, each visible view, a popup or dialog, new toasts and
	 * notifications.
	 */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		sb.append("== ").append(top() == null ? "(app ended)" : top().getClass().getName()).append('\n');
		if (top() != null) {
			dump(top().getWindow().getDecorView(), 0, sb);
			View front = front();
			if (front != top().getWindow().getDecorView()) {
				sb.append("-- over it:\n");
				dump(front, 0, sb);
			}
		}
		for (String t : newToasts) {
			sb.append("toast: ").append(t).append('\n');
		}
		newToasts.clear();
		android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
			if (notificationsSeen.add(n)) {
				sb.append("notification: ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append(": ")
						.append(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
			}
		}
		return sb.toString();
	}

	private void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
		if (id != null || text.length() > 0) {
			for (int i = 0; i < depth; i++) {
				sb.append("  ");
			}
			sb.append(v.getClass().getSimpleName());
			if (id != null) {
				sb.append(" #").append(id);
			}
			if (text.length() > 0) {
				sb.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (!offPage(g, g.getChildAt(i))) {
					dump(g.getChildAt(i), id != null || text.length() > 0 ? depth + 1 : depth, sb);
				}
			}
		}
	}

	/** Draws the front window into a PNG file. */
	public void shot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		View front = front();
		if (front != root) {
			int[] at = new int[2];
			front.getLocationOnScreen(at);
			canvas.translate(at[0], at[1]);
			front.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
