/*
 * Singleton wrapper over the global ImageLoader that filters out blank and literal "null" URIs
 * before display and exposes the disk-cache file for a URI. It holds the shared ImageLoader
 * instance, which must already be initialised at application start before displayImage or
 * getCacheFile are used.
 */
package com.iflytek.ahceo.util;

import android.widget.ImageView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class VocImageLoader {
	
	private static VocImageLoader mInstance = null;
	
	private DisplayImageOptions mOptions=null ;
	
	private ImageLoader mImageLoader=null;
	
	private VocImageLoader(){
		mImageLoader =ImageLoader.getInstance();
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static VocImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new VocImageLoader();
		}
		return mInstance;
	}
	
	/**
	 * Asks the loader's disk cache for the file it maps this uri to.
	 */
	public File getCacheFile(String uri){
		
		DiscCacheAware cache = mImageLoader.getDiscCache();
		
		return cache.get(uri);
	}
	
	public DisplayImageOptions getOptions() {
		return mOptions;
	}

	public void setOptions(DisplayImageOptions options) {
		this.mOptions = options;
	}

	// 默认加载显示的图片设置
	private DisplayImageOptions getDefaultOptions() {
		// Builds fresh options that enable only memory and disk caching, so no empty-uri or
		// failure placeholder is set by these.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		return options;
	}

	public void displayImage(String uri, ImageView imageView,
			final DisplayImageOptions options, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		
		// Both an empty string and the literal text "null" count as no image.
		if (!StringUtils.isEmpty(uri) && !StringUtils.isEqual( "null",uri)) {

			// The default options are used only when a real uri arrives without caller options.
			DisplayImageOptions displayOptions = options == null ? getDefaultOptions() : options;
			mImageLoader.displayImage(uri, imageView, displayOptions,
					listener, progressListener);

		} else {
			// Passes "" so the loader takes its empty-uri path, with the caller's options
			// unchanged; when those are null the loader falls back to its configured defaults.
			mImageLoader.displayImage("", imageView, options, listener, progressListener);
		}
	
	}
	
}
