/*
 * Receives download results and whole-number percent progress, delivered on the main thread by
 * DownloadRequestHandler.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

public interface IDownloadRequestCallback {
	public void onDownloadSuccess(final int statusCode, File file);

	public void onDownloadFailure(final int statusCode, File file);

	public void onProgress(final int progress);
}
