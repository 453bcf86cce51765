/*
 * Supplies drawables for img tags in Html rendering. Sources that contain a base64 PNG data prefix
 * are decoded inline. Any other source is looked up in the Universal Image Loader disc cache. If
 * the file is not there yet, a download starts, null is returned, and the supplied handler gets an
 * empty message when the download completes. Both decode paths size the result through scale,
 * which reads the display metrics of the Activity passed in.
 */
package com.iflytek.ahceo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class CustomImageGetter implements Html.ImageGetter {
	/**
	 * Must be an Activity, because scale casts it to reach the window manager.
	 */
	private Context mContext;
	/**
	 * Receives one empty Message per completed download; failed or cancelled loads send nothing.
	 */
	private Handler mHandler;

	public CustomImageGetter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	// 调整图片的大小
	private int[] scale(int width, int height) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The limits are the screen size times density; for example, 720 pixels at density 2 gives
		// maxW 1440.
		int maxW = (int) (dm.widthPixels * dm.density);
		int maxH = (int) (dm.heightPixels * dm.density);
		// Each axis is clamped while keeping the aspect ratio, and both are then multiplied by
		// density. For example, 2000x1000 with maxW 1440 becomes 1440x720, which is returned as
		// 2880x1440 at density 2.
		if (width > maxW) {
			height = (int) (((float) maxW) / width * height);
			width = maxW;
		}
		if (height > maxH) {
			width = (int) (((float) maxH) / height * width);
			height = maxH;
		}
		int[] result = new int[2];
		result[0] = (int) (width * dm.density);
		result[1] = (int) (height * dm.density);
		return result;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The test uses contains, not startsWith, so any source holding this prefix takes the
		// base64 path.
		if (source.contains("data:image/png;base64,")) {
			return getBase64Drawable(source);
		}
		return getImage(source);
	}

	private Drawable getImage(String source) {
		Drawable drawable = null;
		// The cache returns a file location for the URL; the existence check below tells whether
		// the image was actually downloaded.
		String name = ImageLoader.getInstance().getDiscCache().get(source)
				.toString();
		File file = new File(name);
		if (file.exists()) {
			// createFromPath returns null for a file that cannot be decoded (corrupt or partly
			// written); null is returned then, and Html shows its placeholder.
			drawable = Drawable.createFromPath(file.getAbsolutePath());
			if (drawable != null) {
				int[] dims = scale(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				drawable.setBounds(0, 0, dims[0], dims[1]);
			}
		} else {
			// Nothing is shown for this image on this pass, since drawable stays null.
			downLoadImg(source);
		}
		return drawable;
	}

	private void downLoadImg(String source) {
		ImageLoader.getInstance().loadImage(source, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The message carries no data; only its arrival matters to the handler.
				Message msg = new Message();
				mHandler.sendMessage(msg);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	private Drawable getBase64Drawable(String source) {
		Drawable d = null;
		try {
			// Everything after the first comma is treated as the base64 body; a source without a
			// comma throws and is caught below.
			String[] base64 = source.split(",");
			byte[] bytes = Base64.decode(base64[1], Base64.DEFAULT);
			Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			d = new BitmapDrawable(bm);
			int[] dims = scale(d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.setBounds(0, 0, dims[0], dims[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The base64 path never returns null; on failure an empty drawable with zero bounds is
		// returned instead.
		if (d == null) {
			d = new BitmapDrawable();
		}
		return d;
	}
}
