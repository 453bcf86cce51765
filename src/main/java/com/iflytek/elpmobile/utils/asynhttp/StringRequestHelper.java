/*
 * Sends text HTTP requests through its own AsyncHttpClient and serves as the response handler for
 * them. onSuccess and onFailure hand the status and body to a StringRequestHandler on the main
 * Looper, which calls the callback set by setIAsyncCallBack. Each request method uses GET when it
 * ends up with no form parameters and POST otherwise.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import com.iflytek.elpmobile.utils.JSONUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * http请求帮助类
 * 
 */
public class StringRequestHelper extends TextHttpResponseHandler {

	private StringRequestHandler mHttpHandler;
	private AsyncHttpClient mClient = null;

	public StringRequestHelper() {
		// Bound to the main Looper so that the callback runs on the UI thread whichever thread
		// delivered the response.
		mHttpHandler = new StringRequestHandler(NetworkUtils.getApplicationContext().getMainLooper());
		mClient = new AsyncHttpClient();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (mHttpHandler != null) {
			mHttpHandler.onFailure(statusCode,responseString);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (mHttpHandler != null) {
			mHttpHandler.onSuccess(statusCode,responseString);
		}
	}
	/**
	 * 请求,params为null时用GET,否则用POST
	 * @param url
	 * @param params
	 */
	public void request(String url, RequestParams params) {
	
		if (params == null) {
			mClient.get(url,null, this);
		} else {
			mClient.post(url, params, this);
		}
	}
	/**
	 * 请求可带Heder
	 * @param url
	 * @param params
	 * @param hashMapHeader
	 */
	public void requestTakeHeader(String url, RequestParams params,HashMap<String, String> hashMapHeader ) {
		// Headers go onto the shared client, not onto this one request, so they are sent again
		// with every later request made through this helper; a null map throws
		// NullPointerException.
		for (Map.Entry<String, String> entry : hashMapHeader.entrySet()) {
            String key = entry.getKey();  
            String val = entry.getValue();
            mClient.addHeader(key, val);
        } 
		if (params == null) {
			mClient.get(url,null, this);
		} else {
			mClient.post(url, params, this);
		}
	}

	
	
	/**
	 * 读取JSON的表单
	 * @param url
	 * @param params
	 * @param authToken 不为空时作为表单字段token发送,同服务器的其他请求
	 */
	public void request(String url,String params,String methodName,String authToken) {
		RequestParams rps = null;
		// When the JSON parse yields null and no token is given, the request is sent as a plain GET.
		Map<String, String> map = JSONUtils.ParseJson(params);
		if (!StringUtils.isEmpty(authToken)) {
			// The token replaces any token key parsed from the JSON, because put overwrites it; a
			// null map is swapped for an empty one so the token alone can still be posted.
			map = map == null ? new HashMap<String, String>() : map;
			map.put("token", authToken);
		}
		if (map != null) {
			rps = new RequestParams(map);
		}
		if (rps == null) {
			mClient.get(url,null,this);
		} else {
			mClient.post(url, rps, this);
		}
	}

	//设置回调用方法
	public void setIAsyncCallBack(IStringRequestCallback call) {
		mHttpHandler.setCallback(call);
	}
}
