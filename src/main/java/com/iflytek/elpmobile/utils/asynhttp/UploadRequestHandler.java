/*
 * Handler that moves upload events to the thread of its Looper. Each sender method posts a message
 * with an Object[] payload, and handleMessage passes that payload to the callback, which it holds
 * through a WeakReference. UploadRequestHelper builds it with the no-argument constructor, so
 * events arrive on the thread that created that helper.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;

/**
 * 上传文件的回调
 * 
 */
public class UploadRequestHandler extends Handler {
	public static final int MSG_HTTP_REPONSE = 200;
	public static final int MSG_HTTP_FAILURE = 201;
	public static final int MSG_HTTP_PROGRESS = 202;
	public static final int MSG_HTTP_FINISH = 203;

	/**
	 * Weak, so a callback with no other strong reference may be collected, and later events are
	 * then skipped without error.
	 */
	private WeakReference<IUploadRequestCallback> mCallBack = null;

	public UploadRequestHandler() {
		// Binds to the calling thread's Looper; on a thread without one, the Handler constructor
		// throws RuntimeException.
		super();
	}

	public UploadRequestHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HTTP_FAILURE:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] res = (Object[]) msg.obj;
				mCallBack.get().onFailure((Integer) res[0], (String) res[1]);
			}
			break;
		case MSG_HTTP_PROGRESS:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] res = (Object[]) msg.obj;
				mCallBack.get().onProgress((Integer) res[0]);
			}
			break;
		case MSG_HTTP_REPONSE:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] res = (Object[]) msg.obj;
				mCallBack.get().getResponse((HttpResponse)res[0]);	
			}
			break;
		case MSG_HTTP_FINISH:
			if (mCallBack != null && mCallBack.get() != null) {
				mCallBack.get().onUploadFinish();
			}
			break;
		default:
			break;
		}
	}

	public void setCallback(IUploadRequestCallback call) {
		mCallBack = new WeakReference<IUploadRequestCallback>(call);
	}
	
	public void getResponse(HttpResponse response){
		// Only res[0] is read back for this message.
		sendmsg(MSG_HTTP_REPONSE, new Object[] { response, null });
	}
	
	
	// 失败回调
		public void onFailure(int statusCode, String errorStr) {
			sendmsg(MSG_HTTP_FAILURE, new Object[] { statusCode, errorStr });
		}
		
		//完成的回调
		public void onFinish (){
			// A null payload works here because the FINISH case never reads msg.obj.
			sendmsg(MSG_HTTP_FINISH, null);
		}

	// 进度显示
	public void onProgress(final int progress) {
		sendmsg(MSG_HTTP_PROGRESS, new Object[] { progress });
	}

	private void sendmsg(int msgType, Object[] obj) {
		Message msg = obtainMessage();
		msg.what = msgType;
		msg.obj = obj;
		sendMessage(msg);
	}

	public void onFailure(int statusCode,  File file) {
		sendmsg(MSG_HTTP_FAILURE, new Object[] { statusCode, file });
	}
}
