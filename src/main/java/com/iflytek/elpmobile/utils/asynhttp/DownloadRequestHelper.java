package com.iflytek.elpmobile.utils.asynhttp;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载请求帮助类,负责发出请求,执行请求返回之后的回调
 *
 */
public class DownloadRequestHelper extends RangeFileAsyncHttpResponseHandler{
private static final String TAG = DownloadRequestHelper.class.getSimpleName();
	
	private AsyncHttpClient mClient = new AsyncHttpClient();
	/**
	 * Bound to the main looper, so download callbacks always reach the UI thread.
	 */
	private DownloadRequestHandler mDownloadRequestHandler = new DownloadRequestHandler(NetworkUtils.getApplicationContext().getMainLooper());
	public void setDownloadRequestCallBack(IDownloadRequestCallback callback){
		mDownloadRequestHandler.setCallback(callback);
	}
	public DownloadRequestHelper(File file) {
		super(file);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			File file) {
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onFailure(statusCode,file);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onSuccess(statusCode,file);
		}
	}
	@Override
	public void onProgress(int loaded, int total) {
		// Percentage from bytes; e.g. 512 of 2048 loaded gives 25. A total of zero throws
		// ArithmeticException.
		int progress = (int) (loaded * 100L / total + 0.0f);
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onProgress(progress);
		}
	}
	
	public void download(String path){
		// Async GET; this object receives the response and writes the body into the file given to
		// the constructor. The Range header of a file already begun is set before the request is
		// handed on: 1.4.6 starts the request on its pool before it adds that header itself, so a
		// resumed download could otherwise start over from its first byte.
		HttpGet request = new HttpGet(path);
		updateRequestHeaders(request);
		mClient.get(NetworkUtils.getApplicationContext(), path, request.getAllHeaders(), null, this);
	}
	
	public void cancelDownload(){
		// Cancels every request on this helper's client, interrupting any that are running.
		mClient.cancelAllRequests(true);
	}

}
