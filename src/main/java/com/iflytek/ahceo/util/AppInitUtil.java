/*
 * Static helpers used at app start-up and elsewhere. initConfigInfo sets up analytics and network
 * utilities, creates the base directory and an ini file named after the package, then opens the
 * database. Its other helpers look up string resources, load the video decoder libraries and
 * hex-encode an MD5 digest.
 */
package com.iflytek.ahceo.util;

import android.app.Activity;
import android.content.Context;

import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.playvideo.manager.VideoPlayHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.litepal.tablemanager.Connector;

public class AppInitUtil {

	/**
	 * 初始化配置信息
	 * 
	 * @param context
	 */
	public static void initConfigInfo(Context context) {
		MobclickAgent.updateOnlineConfig(context);
		AnalyticsConfig.enableEncrypt(false);
		// The cast requires the caller to pass an Activity; an application context throws
		// ClassCastException here.
		NetworkUtils.onInitActivity((Activity) context);

		// createDir uses mkdir, so the parent of BASE_PATH must already exist or the directory is
		// not created.
		FileUtil_Voc.createDir(GlobalVariables_Url.BASE_PATH);
		IniUtils.createFile(context.getPackageName());

		// 创建数据库
		Connector.getDatabase();
	}

	public static String getString(Context context, int id) {
		return context.getResources().getString(id);
	}

	/**
	 * 加载播放器的解码库
	 * 
	 * @param context
	 */
	public static void loadDecoder(Activity context) {
		VideoPlayHelper helper = new VideoPlayHelper();
		helper.loadVitamioLibs(context);
	}

	/**
	 * 字符串MD5
	 * 
	 * @param origin
	 *            原串
	 * @return 小写十六进制串，失败时为null
	 */
	public final static String getMd5(String origin) {
		// Stays null if hashing or encoding throws, because the empty catch leaves it untouched.
		String resultString = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] result = CryptoUtils.getMd5(origin);
			char str[] = new char[result.length * 2];
			int k = 0;
			for (int i = 0; i < result.length; i++) {
				byte byte0 = result[i];
				// The shift sign-extends negative bytes, so the mask keeps only the high nibble;
				// byte 0xA3 (-93) gives -6 & 0xf = 10, which is 'a', then 3, which is '3'. A
				// 16-byte digest yields 32 lowercase characters.
				str[k++] = hexDigits[byte0 >> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception ex) {
		}
		return resultString;
	}
}
