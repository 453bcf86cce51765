/*
 * Profile editing screen. ViewManager_ActEditUserInfo drives the page, and this activity routes
 * header clicks, EventBus messages and picture results to it. A gallery pick is resolved to a file
 * path through the media content provider. A camera shot is saved as a JPEG under
 * GlobalVariables_Url.PHOTO_PATH. In both cases the path goes to uploadImgFile. EventBus
 * registration spans onCreate to onDestroy, and a user-info success message refreshes the page.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActEditUserInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.view.PpwSelectPhoto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class ActivityEditUserInfo extends ActivityBase_Voc implements View.OnClickListener{

	private ViewManager_ActEditUserInfo mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		setContentView(R.layout.act_edit_userinfo);
		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);

		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("确定");
		mTvHeaderTitle.setText("设置");
		// Both header buttons share this activity's onClick, which tells them apart by view id.
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActEditUserInfo(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		case R.id.li_includeHeaderRight:
			// The confirm button submits the edited display name through the view manager.
			mViewManager.updateDisplayName();
			break;

		default:
			break;
		}
	}

	/**
	 *------------------------接收事件消息的方法------------------------------
	 */
	public void onEventMainThread(MessageEvent event) {
		// Sent after user info is loaded; the page is redrawn from it.
		if("zhijiaoyunGetUserInfoSuccess".equals(event.getKey())){
			mViewManager.updatePage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request codes are the ones PpwSelectPhoto starts the gallery and the camera with.
		if(requestCode == PpwSelectPhoto.OPEN_PHOTO_LIB_SUCCESS   //选择相册中的照片
				&& resultCode == RESULT_OK && null != data){
			// The picked image arrives as a content Uri, not a path, so the path column is looked
			// up through the content resolver.
			Uri uri = data.getData();
			String[] proj = {MediaStore.Images.Media.DATA};

			//查询Android多媒体数据库
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			//将光标移动到用户选择的那张图片上
			cursor.moveToFirst();
			//最后根据索引值获取图片路径
			// A provider without the data column gives no path, and the upload then reports failure.
			int index = cursor.getColumnIndex(proj[0]);
			String path = index == -1 ? null : cursor.getString(index);
			// The cursor is closed before the upload starts, so no provider resource is held
			// during it.
			cursor.close();
			mViewManager.uploadImgFile(path);
		}

		//拍照
		if (requestCode == PpwSelectPhoto.OPEN_CAMERA_SUCCESS && resultCode == RESULT_OK) {
			// When external storage is not mounted, the photo is dropped without any message.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				String picName;
				// 以当前系统时间作为图片名
				picName = DateFormat.format("yyyyMMdd_HHmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Toast.makeText(this, picName, Toast.LENGTH_LONG).show();
				// The camera result carries the image as a Bitmap in the "data" extra of the
				// returned Intent.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				File dirFile = new File(GlobalVariables_Url.PHOTO_PATH);
				if (!dirFile.exists()) {
					// Creates the photo folder and any missing parents before the file is opened.
					dirFile.mkdirs();
				}
				// 保存图片
				String imgName = GlobalVariables_Url.PHOTO_PATH + File.separator + picName;
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imgName);
					// Quality 100 is the highest JPEG setting, trading file size for detail.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				} finally {
					// When opening the file failed, fos stays null, so no upload is attempted
					// after the failure toast.
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
							// The upload starts only after flush and close succeed, so the file on
							// disk is complete when it is sent.
							mViewManager.uploadImgFile(imgName);
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		}
	}
}
