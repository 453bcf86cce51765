package com.iflytek.elpmobile.utils.audio;

/**
 * 录音数据回调
 */
public interface IRecorderListener {

	/**
	 * 读到一段录音数据，data中前length字节有效
	 */
	void hasRecordData(byte[] data, int length);
}
