package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanSignDetail;

import java.util.List;

//课程详情页面的网络请求结果
public interface IInteraction {
	
	void successGetHistory(List<BeanActiveInfo> tests);
	
	void successGetCurrent(List<BeanActiveInfo> tests);
	
	void err(int errorCode);
	
	/**
	 * Called with the activity that has just finished.
	 */
	void activeFinish(BeanActiveInfo finishActive);
	
	void checkActiveIsJoin(boolean isOrder,BeanActiveInfo info);//检测是否预约了活动
	
	/**
	 * Sign-in details and the saved result both carry recordId, which ties them to the sign-in
	 * record.
	 */
	void successGetCurrentSignDetail(String recordId,List<BeanSignDetail> details);

	void successSaveSignInfo(String recordId,BeanActiveInfo info);
}
