/*
 * Starts a download through a new DownloadRequestHelper on each call and keeps only the latest
 * one, which cancelDownload stops.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

/**
 * 封装下载功能
 *
 */
public class DownloadWrapper {

	private DownloadRequestHelper mHelper = null;
	/**
	 * 
	 * @param path   远程的路径 ,下载路径
	 * @param fileDirectory   文件下载的本地路径
	 */
	public void download(String path , String fileDirectory , IDownloadRequestCallback call){
		
		File file = new File(fileDirectory);
		mHelper = new DownloadRequestHelper(file);
		mHelper.setDownloadRequestCallBack(call);
		mHelper.download(path);
	}
	
	public void cancelDownload(){
		// mHelper is null until download has run once, so calling this first throws
		// NullPointerException.
		mHelper.cancelDownload();
	}
	
}
