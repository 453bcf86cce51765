/*
 * Receives text request outcomes on the main thread; RESPONSE_OK gives 200 to compare status codes
 * against.
 */
package com.iflytek.elpmobile.utils.asynhttp;

public interface IStringRequestCallback {
	public final int RESPONSE_OK = 200;

	public void onSuccess(final int statusCode, final String response);

	public void onFailure(final int statusCode, final String errorStr);
}
