/*
 * Starts the system camera or gallery for a result, which reaches the caller's onActivityResult
 * under the requestCode passed here.
 */
package com.iflytek.ahceo.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 调用系统相机、相册取图，结果在onActivityResult中按requestCode取得
 */
public class GetPhotoBySys {

	/**
	 * 拍照，结果为data.getExtras().get("data")中的缩略图
	 */
	public static void openCamera(Activity activity, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no EXTRA_OUTPUT given, the camera app returns only a small bitmap in the result
		// extras.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 从相册选一张图，结果为data.getData()
	 */
	public static void openSysPhotoLibSelectSingle(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
