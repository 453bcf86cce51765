/*
 * Handles profile edits: changing the display name and replacing the avatar through a three-step
 * upload. For the avatar, getUploadUrl asks the server for an upload address and the caller then
 * passes a URL to upload. UploadWrapper posts the file while UploadAvatorFileCallback records the
 * stored file's url in mAvatorPath, and when the upload finishes updateAvator sends that path to
 * the server. After a successful name or avatar change, a ManagerActLogin built on the user-info
 * view reloads the user's details.
 */
package com.iflytek.ahceo.manager;

import android.util.Log;

import com.iflytek.ahceo.interfaces.IGetUserInfoOpration;
import com.iflytek.ahceo.interfaces.IUpdatePersonInfoOpration;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class Manager_ActEditUserInfo {
	
	private IUpdatePersonInfoOpration mView;
	private HttpHelper mHttpHelper;
	private UpdateAvatorCallback mAvatorCallback;
	private UpdateDisplayNameCallback mDisplayNameCallback;
	private UploadAvatorFileCallback mUploadCallback;
	private GetUploadAvatorUrlCallback mGetUrlCallback;
	private UploadWrapper mWrapper;
	/**
	 * Cleared when an upload starts, set from its response and used when the upload finishes; it
	 * stays empty if the response could not be read or named no file.
	 */
	private String mAvatorPath = "";
	/**
	 * Used only to call getUserInfo after a successful name or avatar update.
	 */
	private ManagerActLogin mLoginManager;
	
	public Manager_ActEditUserInfo(IUpdatePersonInfoOpration view, IGetUserInfoOpration userView){
		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		mAvatorCallback = new UpdateAvatorCallback();
		mDisplayNameCallback = new UpdateDisplayNameCallback();
		mGetUrlCallback = new GetUploadAvatorUrlCallback();
		mUploadCallback = new UploadAvatorFileCallback();
		mWrapper = new UploadWrapper();
		mLoginManager = new ManagerActLogin(userView);
	}

	//更新显示昵称
	public void updateDisplayName(String displayName){
		
		//新旧数据比对，不一样的时候再去请求服务器，修改显示昵称
		if (!checkDisplayNameIsEqualLocal(displayName)) {
			// The request is skipped when the name matches the stored one; the view then gets no
			// callback at all.
			mHttpHelper.updateDisplayName(displayName, mDisplayNameCallback);
		}
	}
	
	//比较昵称是不是一致
	private boolean checkDisplayNameIsEqualLocal(String newDisplayName){
		
		// The new name is compared against the value saved under this key, or an empty string when
		// none is saved.
		String oldDisplayName = IniUtils.getString("zhijiaoyun_display_name", "");// 旧昵称
		return StringUtils.isEqual(newDisplayName, oldDisplayName);
	}
	
	//更新头像
	public void updateAvator(String avatorPath){
		mHttpHelper.updateAvator(avatorPath, mAvatorCallback);
	}
	
	//解析流
	private String changeInputStream(InputStream inputStream, String encode) {
		// Reads in 1024-byte chunks until read returns -1, then decodes all bytes at once with the
		// given charset, so multi-byte characters split across chunks still decode. A null stream
		// or an IOException yields an empty string, even if some bytes were already read.
		String result = "";
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		if (inputStream != null) {
			try {
				while ((len = inputStream.read(data)) != -1) {
					outStream.write(data, 0, len);
				}
				result = new String(outStream.toByteArray(), encode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	//上传文件
	public void upload(String url, String filePath){
		// Cleared first so a path from an earlier upload cannot be sent if this upload's response
		// gives none.
		mAvatorPath = "";
		mWrapper.upload(url, filePath, mUploadCallback);
	}
	public void cancelUpload(){
		mWrapper.cancelUpload();
	}
	
	//上传文件第一步：请求获取上传头像图片的地址
	public void getUploadUrl(){
		mHttpHelper.getUploadUrl(mGetUrlCallback);
	}
	
	//请求上传文件路径回调
	class GetUploadAvatorUrlCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			// Every failure here, including a network error, is reported through getUploadUrlErr.
			if (!StringUtils.isEmpty(jsonStr)) {
				
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 == requestCode) {
						String urlPath = jsonObject.optString("url");
						mView.getUploadUrlSuccess(urlPath);
					} else {
						// Non-1 server codes are passed as is, while parse failures and empty
						// bodies pass the callback's code instead.
						mView.getUploadUrlErr(requestCode);
					}
				} catch (Exception e) {
					mView.getUploadUrlErr(code);
				}
			} else {
				mView.getUploadUrlErr(code);
			}
		}

		@Override
		public void onFailure(int code, String message) {
			mView.getUploadUrlErr(code);
		}
		
	}
	
	//修改头像回调
	class UpdateAvatorCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {

			// Only the server's code 1 counts as success; any other code or body is a failure.
			int requestCode = 0;
			try {
				requestCode = new JSONObject(jsonStr).optInt("code");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (1 != requestCode) {
				// The callback's code, not the server code, is passed to the view.
				mView.updateAvatorErr(code);
			} else {
				mView.updateAvatorSuccess();
				mLoginManager.getUserInfo();
			}
		}

		@Override
		public void onFailure(int code, String message) {
			
			mView.updateAvatorErr(code);
		}

	}
	
	//修改显示昵称回调
	class UpdateDisplayNameCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
	
			if (StringUtils.isEmpty(jsonStr)) {
				// Name-change failures are reported through updateAvatorErr; only success has its
				// own method, updateDisplayNameSuccess.
				mView.updateAvatorErr(code);
			} else {
	
				try {
					//解析json
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 != requestCode) {
						mView.updateAvatorErr(code);
					} else {
						// 更新昵称成功
						mView.updateDisplayNameSuccess();
						mLoginManager.getUserInfo();
					}
				} catch (Exception e) {
					mView.updateAvatorErr(code);
					e.printStackTrace();
				}
			}	
		}

		@Override
		public void onFailure(int code, String message) {
			
			mView.updateAvatorErr(code);
		}
		
	}
	
	//上传文件回调
	class UploadAvatorFileCallback implements IUploadRequestCallback{

		@Override
		public void getResponse(HttpResponse response) {
			
			HttpEntity entity = response.getEntity();
			InputStream inputStream;
			String uploadResult = "";
			try {
				inputStream = entity.getContent();
				uploadResult = changeInputStream(inputStream, "utf-8");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			try {
				// An empty uploadResult makes this throw JSONException, leaving mAvatorPath empty;
				// a missing url key also yields an empty path.
				JSONObject jsonObject = new JSONObject(uploadResult);
				String filePath = jsonObject.optString("url");
				@SuppressWarnings("unused")
				String fileMD5 = jsonObject.optString("md5");
				@SuppressWarnings("unused")
				String fileSize = jsonObject.optString("size");
				
				mAvatorPath = filePath;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgress(int progress) {
			Log.d("uploadProgress", progress + "");
			mView.uploadFileProgress(progress);
		}

		@Override
		public void onUploadFinish() {
			Log.d("uploadSuccess", "uploadFinish");
			
			//上传完毕，需要去请求更新头像
			if (StringUtils.isEmpty(mAvatorPath)) {
				mView.updateAvatorErr(0);
			} else {
				updateAvator(mAvatorPath);
			}
			
			mView.upLoadFileFinish();
		}

		@Override
		public void onFailure(int code, String message) {
			// Upload failures go to uploadFileErr with the message, separate from the
			// avatar-update error path.
			mView.uploadFileErr(code, message);
		}

	}
}
