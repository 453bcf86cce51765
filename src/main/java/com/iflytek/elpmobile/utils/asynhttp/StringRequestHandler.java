/*
 * Handler that moves text request results to its Looper's thread. onSuccess and onFailure post a
 * message holding the status code and text in an Object[], and handleMessage hands both to the
 * registered callback. StringRequestHelper creates it on the main Looper.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 专门用于处理返回的回调
 *
 */
public class StringRequestHandler extends Handler {
	public static final int MSG_HTTP_OK = 200;
	public static final int MSG_HTTP_FAILURE = 201;

	/**
	 * Looked up when a message is handled; while it is null, results are dropped.
	 */
	private IStringRequestCallback mCallBack = null;
	
	public StringRequestHandler() {
		super();
	}

	public StringRequestHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		
		// These message codes only need to differ from each other; they are not HTTP statuses.
		switch (msg.what) {
		case MSG_HTTP_OK:
			if (mCallBack != null) {
				Object[] res = (Object[]) msg.obj;
				mCallBack.onSuccess((Integer)res[0], (String) res[1]);
			}
			break;
		case MSG_HTTP_FAILURE:
			if (mCallBack != null) {
				Object[] res = (Object[]) msg.obj;
				mCallBack.onFailure((Integer)res[0], (String)res[1]);
			}
			break;
		default:
			break;
		}
	}

	public void setCallback(IStringRequestCallback call) {
		mCallBack = call;
	}

	public void onSuccess(int statusCode, String response) {
		sendmsg(MSG_HTTP_OK, new Object[] { statusCode ,response});
	}

	private void sendmsg(int msgType, Object[] obj) {
		Message msg = obtainMessage();
		msg.what = msgType;
		msg.obj = obj;
		sendMessage(msg);
	}

	public void onFailure(int statusCode,String errorStr) {
		sendmsg(MSG_HTTP_FAILURE, new Object[] {statusCode, errorStr});
	}
}
