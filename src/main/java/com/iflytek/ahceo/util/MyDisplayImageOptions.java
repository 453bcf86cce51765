/*
 * Returns image display options whose methods differ only in the drawable shown when the URI is
 * empty or loading fails. All of them cache in memory and on disk, and each call builds a new
 * options object.
 */
package com.iflytek.ahceo.util;

import com.iflytek.ah_ceo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示的样式
 * 
 */
public class MyDisplayImageOptions {
		
	/**
	 * 获取课程封面图片配置
	 * 
	 * @return
	 */
	public static DisplayImageOptions getCourseImageOption() {
		DisplayImageOptions options = new DisplayImageOptions.Builder() 
				.showImageForEmptyUri(R.drawable.default_coursecover)
				.showImageOnFail(R.drawable.default_coursecover)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		return options;
	}
	/**
	 * 获取课程封面图片配置,默认显示的和错误显示的是横版
	 * 
	 * @return
	 */
	public static DisplayImageOptions getCourseImageOption2() {
		// This variant uses the landscape default cover instead of the portrait one.
		DisplayImageOptions options = new DisplayImageOptions.Builder() 
				.showImageForEmptyUri(R.drawable.default_course_cover2)
				.showImageOnFail(R.drawable.default_course_cover2)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		return options;
	}

	/**
	 * 获取头像图片配置
	 * 
	 * @return
	 */
	public static DisplayImageOptions getAvatorImageOption() {
		DisplayImageOptions options = new DisplayImageOptions.Builder() 
				.showImageForEmptyUri(R.drawable.defult_avatar)
				.showImageOnFail(R.drawable.defult_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		return options;
	}


}
