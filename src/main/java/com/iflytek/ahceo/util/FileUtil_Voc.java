/*
 * File helpers layered on FileUtils. They delete a cached video by id and create directories with
 * or without parents. They also measure external storage through StatFs and format byte counts for
 * display. Both size queries return -1 when storage is not mounted, and countSizePercent and
 * fileSizeDescription are built on those two queries.
 */
package com.iflytek.ahceo.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtil_Voc extends FileUtils {

	/**
	 * Returns false both when no such file exists and when the delete itself fails.
	 */
	public static boolean deletVideo(String videoId) {
		String path = GlobalVariables_Url.VIDEO_CACHE + File.separator
				+ videoId;
		File file = new File(path);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	public static void createDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}
	
	public static String createDirReturnPath(String path){
		File file = new File(path);
		if (!file.exists()) {
			// Unlike createDir, mkdirs creates missing parents too; the absolute path is returned
			// even if creation failed.
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are longs, so the product does not overflow on cards larger than 2 GB.
			return availableBlocks * blockSize;
		} else {
			// -1 marks storage that is not mounted.
			return -1;
		}
	}

	public static long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}
	}
	
	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
	/**
	 * 计算SD卡已用空间百分比
	 * @return 已用百分比
	 */
	public static int countSizePercent(){
		long availableExternalMemorySize = FileUtil_Voc.getAvailableExternalMemorySize();
		long totalExternalMemorySize = FileUtil_Voc.getTotalExternalMemorySize();
		// Both sizes are integer-divided by 1024 before the float division. With 2 GiB free of 8
		// GiB, this gives 0.25, then 25, then 75 percent used. When storage is unmounted, both
		// values become 0, 0f/0f is NaN, and the cast gives 0, so the method returns 100.
		return 100 - (int) (((float)(availableExternalMemorySize / 1024) / ((float) (totalExternalMemorySize / 1024)) * 100));
	}
	public static String fileSizeDescription(Context context) {
		String availableUnit = formatSize(context,
				getAvailableExternalMemorySize());
		return "总空间:   " + formatSize(context, getTotalExternalMemorySize())
				+ "/可用空间:   " + availableUnit;
	}
	
	/**
	 * Converts bytes to megabytes rounded to two decimals, e.g. 1572864 gives 1.5. The format
	 * uses a point as decimal separator whatever the locale, as parseFloat expects.
	 */
	public static float returnSize(int size) {
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return Float.parseFloat(df.format((float) (size) / (1024 * 1024)));
	}
}
