package com.iflytek.ahceo.interfaces;

/**
 * Kind of a child entry in a directory listing; unKnown covers any other kind.
 */
public enum EnumDirChildType {
	resource,//资源文件
	directory,//文件夹
	unKnown//未识别
}
