/*
 * Android Handler that carries download events from the HTTP layer to the thread of its Looper.
 * onSuccess, onFailure and onProgress pack their arguments into an Object[] and post a message,
 * and handleMessage unpacks that array and calls the registered callback. DownloadRequestHelper
 * builds it on the main Looper, so the callback runs on the UI thread.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 下载的请求回调
 *
 */
public class DownloadRequestHandler extends Handler{
	public static final int MSG_HTTP_OK = 200;
	public static final int MSG_HTTP_FAILURE = 201;
	public static final int MSG_HTTP_PROGRESS = 202;
	
	/**
	 * Read when each message is handled, not when it is sent, so a message posted before
	 * setCallback still reaches the callback; while it is null, events are dropped.
	 */
	private IDownloadRequestCallback mCallBack = null;
	
	public DownloadRequestHandler(){
		super();
	}
	
	public DownloadRequestHandler(Looper looper){
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HTTP_OK:
			if(mCallBack != null){
				Object[] res = (Object[])msg.obj;
				mCallBack.onDownloadSuccess((Integer)res[0], (File)res[1]);
			}
			break;
		case MSG_HTTP_FAILURE:
			if(mCallBack != null){
				Object[] res = (Object[])msg.obj;
				mCallBack.onDownloadFailure((Integer)res[0], (File)res[1]);
			}
			break;
		case MSG_HTTP_PROGRESS:
			if(mCallBack != null){
				Object[] res = (Object[])msg.obj;
				mCallBack.onProgress((Integer)res[0]);
			}
			break;
		default:
			break;
		}
	}
	
	public void setCallback(IDownloadRequestCallback call){
		mCallBack = call;
	}
	
	public void onSuccess(int statusCode,File file){
		sendmsg(MSG_HTTP_OK, new Object[]{statusCode,file});
	}
	
	public void onProgress(int progress){
		sendmsg(MSG_HTTP_PROGRESS, new Object[]{progress});
	}
	
	private void sendmsg(int msgType,Object[] obj){
		Message msg = obtainMessage();
		msg.what = msgType;
		msg.obj = obj;
		sendMessage(msg);
	}
	public void onFailure(int statusCode,File file) {
		sendmsg(MSG_HTTP_FAILURE, new Object[]{statusCode,file});
	}


}
