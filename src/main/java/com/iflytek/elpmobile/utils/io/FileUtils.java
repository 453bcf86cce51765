/*
 * Closes any Closeable quietly, so cleanup in finally blocks needs no try/catch of its own.
 */
package com.iflytek.elpmobile.utils.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 关闭流，忽略null与关闭时的异常
	 */
	public static void closeCloseable(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
