/*
 * Handles push broadcasts whose extras carry action 10001. The payload bytes are parsed as JSON
 * and the nested action.actionType is read. For the three known types, a MessageEvent is posted on
 * EventBus and then a notification is shown through sendNotification; any other type is ignored.
 * Tapping the notification opens FrgActivityTabMain with an "activeMsg" extra that separates
 * news_publish from the other types. Both notification methods post under NOTIFICATION_ID, so a
 * new notification replaces the one still showing.
 */
package com.iflytek.ahceo.receiver;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.FrgActivityTabMain;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.UUID;

import org.json.JSONObject;

public class ActiveReceiver extends BroadcastReceiver {

	/**
	 * Holds the context of the latest broadcast; notify builds its builder, intent and pending
	 * intent from it, so it depends on onReceive having run first.
	 */
	private Context mContext;
	/**
	 * Both notification paths use this single id, so messages replace each other in the status bar
	 * rather than stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		// Only action 10001 is handled; any other value matches no case and the broadcast is
		// dropped.
		switch (bundle.getInt("action")) {
		// push payload data
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				String data = new String(payload);
				try {
					// A payload that is not JSON, or has no "action" object, throws here and lands
					// in the catch below, so no event is posted and no notification is shown.
					JSONObject json = new JSONObject(data);
					JSONObject action = json.getJSONObject("action");
					// optString gives an empty string when actionType is missing, which matches
					// none of the branches below.
					String actionType = action.optString("actionType");
					MessageEvent event = new MessageEvent();
					// signing and examing post the same event key and differ only in the
					// notification text and icon; news_publish posts the notice key instead.
					if (StringUtils.isEqual("signing", actionType)) {
						event.setKey("zhijiaoyunGetUseasdfrActiveMsg");
						EventBus.getDefault().post(event);
						sendNotification(context, "云课堂", "一条签到消息！",
								R.drawable.active_sign, actionType);
					} else if (StringUtils.isEqual("examing", actionType)) {
						event.setKey("zhijiaoyunGetUseasdfrActiveMsg");
						EventBus.getDefault().post(event);
						sendNotification(context, "云课堂", "一条随堂检测消息！",
								R.drawable.active_test, actionType);
					} else if (StringUtils
							.isEqual("news_publish", actionType)) {
						event.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
						EventBus.getDefault().post(event);
						sendNotification(context, "云课堂", "一条来自云课堂的消息！",
								R.drawable.app, actionType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void sendNotification(Context context, String title,
			String content, int smallIcon, String actionType) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, FrgActivityTabMain.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// news_publish maps to "courseNotice" and every other type maps to "activeMsg".
		if (StringUtils.isEqual("news_publish", actionType)) {
			intent.putExtra("activeMsg", "courseNotice");
		} else {
			intent.putExtra("activeMsg", "activeMsg");
		}
		// A random request code gives each notification its own PendingIntent, so
		// FLAG_UPDATE_CURRENT cannot overwrite the extra held by an earlier, still pending intent.
		int requestCode = UUID.randomUUID().hashCode();
		PendingIntent pi = PendingIntent.getActivity(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(smallIcon).setTicker("来自云课堂的一条消息~")
				.setDefaults(Notification.DEFAULT_ALL).setContentTitle(title)
				.setContentText(content).setContentIntent(pi).getNotification();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		manager.notify(NOTIFICATION_ID, notification);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void notify(Context context, String title, String content,
			int smallIcon) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this.mContext);
		builder.setTicker("一条来自云课堂的消息~");
		builder.setDefaults(Notification.DEFAULT_ALL);
		Notification notification = builder.getNotification();
		notification.icon = smallIcon;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this.mContext, FrgActivityTabMain.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pi = PendingIntent.getActivity(this.mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this.mContext, title, content, pi);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
