/*
 * Receives upload events through UploadRequestHandler, which holds it only weakly, so the caller
 * must keep its own reference or events stop arriving.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import org.apache.http.HttpResponse;

public interface IUploadRequestCallback {
	public void onProgress(final int progress);
	public void onUploadFinish();
	public void onFailure(final int statusCode, final String errorStr);
	public void getResponse(final HttpResponse response);
}
