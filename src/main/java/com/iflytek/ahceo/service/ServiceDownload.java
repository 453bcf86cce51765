/*
 * Service whose onBind returns null, so clients cannot bind to it.
 */
package com.iflytek.ahceo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceDownload extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
