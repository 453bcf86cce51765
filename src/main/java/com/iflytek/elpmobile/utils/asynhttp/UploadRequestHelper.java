/*
 * Uploads one file as a multipart POST through its own AsyncHttpClient while acting as that
 * request's response handler. Response, progress, failure and finish events go to an
 * UploadRequestHandler, which reposts them to the callback. Success is passed to the base class,
 * which only logs it.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 上传请求帮助类
 */

public class UploadRequestHelper extends UploadFileResponseHandlerInterface {
	
	private AsyncHttpClient mClient = null;
	private UploadRequestHandler mHandler = new UploadRequestHandler();
	
	public UploadRequestHelper() {
		mClient = new AsyncHttpClient();
	}

	public void setUploadFileCallBack(IUploadRequestCallback call){
		mHandler.setCallback(call);
	}
	
	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		if(mHandler != null){
			mHandler.getResponse(response);
		}
	}
	
	@Override
	public void sendProgressMessage(int bytesWritten, int totalSize) {
		// The 100L makes the product a long, so large uploads do not overflow: 300000000 bytes
		// written of 600000000 gives 50, where an int product would wrap. A totalSize of 0 throws
		// ArithmeticException.
		int progress = (int) (bytesWritten * 100L / totalSize + 0.0f);
		if(mHandler != null){
			mHandler.onProgress(progress);
		}
	}
	
	@Override
	public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if(mHandler != null){
			// String.valueOf turns a null Throwable into the text null.
			mHandler.onFailure(statusCode, String.valueOf(error));
		}
	}

	@Override
	public void sendFinishMessage() {
		if(mHandler != null){
			mHandler.onFinish();
		}
	}
	@Override
	public void sendSuccessMessage(int status, Header[] headers, byte[] responseBody) {
		super.sendSuccessMessage(status, headers, responseBody);
	}
	
	/**
	 * 
	 * @param url   需要上传的地址路径
	 * @param file  需要上传的文件内容,字段名为"file"
	 */
	public void upload(String url, File file) {
		RequestParams params = new RequestParams();
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			// The stack trace is printed and the POST still goes out, without the file field.
			e.printStackTrace();
		}
		mClient.post(NetworkUtils.getApplicationContext(),url, params, this);
	}
	
	public void cancelUpload(){
		mClient.cancelAllRequests(true);
	}
	
}
