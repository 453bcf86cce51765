/*
 * Profile edit callbacks: upload URL lookup, display name update, file upload progress and finish,
 * and avatar update, each with its error.
 */
package com.iflytek.ahceo.interfaces;

public interface IUpdatePersonInfoOpration {
	void getUploadUrlSuccess(String url);
	void getUploadUrlErr(int errorCode);
	
	void updateDisplayNameSuccess();
	void updateDisplayNameErr(int errorCode);
	
	void uploadFileProgress(int progress);
	void uploadFileErr(int errorCode,String msg);
	void upLoadFileFinish();
	
	void updateAvatorSuccess();
	void updateAvatorErr(int errorCode);

}
