/*
 * Callbacks a courseware click reports through: preview results, test results that route to a
 * report or write page, content for video, rich text and office files, study status updates,
 * download URL lookups, and failures such as a missing file, a JSON parse error or an unsupported
 * type.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.office.other.BeanOfficeInfo;

//课程详情页面点击课件的网络请求结果
public interface ICoursewareClickOpration {
	//注意：主要分为预览请求和时间专注请求,所以所有预览请求开头为requestPreview,实时间专注请求为requestTest
	
	void requestPreviewSuccess();//预览成功
	
	void requestPreviewErr(int errorCode);//预览失败
	
	void requestTestErr(int errorCode);//试听失败
	
	void requestTestJump2Report(BeanResource  resourceInfo);//试听成功后跳转播放没有报告的试听报告
	
	void requestTestJump2Write(BeanResource  resourceInfo);//试听成功后跳转播放有报告的或解析
	
	void requestVideoUrlSuccess(String url, int videoLength, BeanResource resourceInfo);//获取url成功(视频)
	
	void requestRichTextSuccess(String title,String content, String resId, String courseId);//获取url成功(图文)
	
	void successErr(int errorCode);
	
	void requestOfficeSuccess(BeanOfficeInfo officeInfo);//获取url成功(office)
	
	void show_error(String errMsg);
	
	void updateStudyStatusSuccess();
	
	void updateStudyStatusErr(int errorCode);

    void getDownloadUrlSucess(BeanDownloadInfo downloadInfo);

    void getDownloadUrlErr(String errorMsg);

    void noFile();//打开文件时发现文件不存在的回调，先删除下载记录，再提示用户下载

    void parseJsonErr();

    void cantSupport(int errorCode);
}
