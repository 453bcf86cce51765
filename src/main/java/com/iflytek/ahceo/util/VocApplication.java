/*
 * Application subclass that, on creation, stores itself as a static singleton, registers with the
 * network broadcast receiver's listener list, seeds the global connectivity flag from the current
 * network state and configures the shared ImageLoader. getInstance returns null until onCreate has
 * run. Image display elsewhere depends on the loader configured here, since ImageLoader must be
 * initialised before its first display or cache lookup.
 */
package com.iflytek.ahceo.util;

import android.app.Application;
import android.content.Context;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.receiver.NetBroadcastReceiver;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.litepal.LitePalApplication;

public class VocApplication extends LitePalApplication implements NetBroadcastReceiver.netEventHandler {

    /**
     * Assigned in onCreate, so it stays null until the framework has created the application.
     */
    private static Application mApplication;
	
	//当前网络情况
    public static int mNetWorkState;

	public synchronized static Application getInstance() {
		return mApplication;
	}

	/**
	 * Pushes the current state through onNetChange so the GlobalVariables flag is correct at
	 * startup instead of waiting for the first connectivity broadcast.
	 */
	public void initData() {
		mNetWorkState = NetUtil.getNetworkState(this);
		onNetChange(mNetWorkState);
	}


	public void onCreate() {
		super.onCreate();
		mApplication = this;
		//将当前类添加到监听队列
		NetBroadcastReceiver.mListeners.add(this);
		// Runs after this object is added to the receiver's listeners, so later network changes
		// also reach onNetChange.
		initData();
		initImageLoader(getApplicationContext());
	}


	/**
	 * Creates the IMGCACHE_PATH folder, then backs the disk cache with "ahCeo/imgCache" under the
	 * app's own cache directory. Entries are named by the MD5 of the uri, and the app drawable is
	 * shown for an empty uri or a failed load.
	 */
	private static void initImageLoader(Context context) {
		
		//创建图片文件的缓存文件夹路径 
		FileUtil_Voc.createDirReturnPath(
				GlobalVariables_Url.IMGCACHE_PATH);

		
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"ahCeo/imgCache");
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.app)   //如果uri地址为空的时候，显示默认的图片
		.showImageOnFail(R.drawable.app)        //加载失败的时候，显示默认的图片
		.cacheInMemory(true)	
		.cacheOnDisc(true)
		.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.defaultDisplayImageOptions(options)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileCount(100)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.build();
		
		ImageLoader.getInstance().init(config);
	}
    
	/**
	 * Called once from initData at startup and then by the broadcast receiver on each change.
	 */
	@Override
	public void onNetChange(int netState) {
		
		// Only NETWORN_NONE is treated as offline; every other value counts as connected.
		if (netState == NetUtil.NETWORN_NONE) {
			
			GlobalVariables.setNetWorkStatu(false);
		} else {
			
			GlobalVariables.setNetWorkStatu(true);
		}
	}

}
