/*
 * Provides a download entry point that passes the URL to PackageUtils.getMd5.
 */
package com.iflytek.ahceo.util;

import com.iflytek.elpmobile.utils.PackageUtils;

public class DownloadUtil {
	private void createDB() {

	}

	public void download(String url, String savePath) {
		PackageUtils.getMd5(url);
	}
}
