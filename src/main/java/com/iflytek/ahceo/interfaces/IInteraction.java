package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanSignDetail;

import java.util.List;

//课程详情页面的网络请求结果
public interface IInteraction {
	
	void successGetHistory(List<BeanActiveInfo> actives);
	
	void successGetCurrent(List<BeanActiveInfo> actives);
	
	void err(int errorCode);
	
	/**
	 * Called with the activity that has just finished.
	 */
	void activeFinish(BeanActiveInfo finishActive);
	
	void checkActiveIsJoin(boolean isOrder,BeanActiveInfo info);//检测是否预约了活动
	
	/**
	 * Sign-in details come with the overall sign-in status as text; the saved result comes with a
	 * message.
	 */
	void successGetCurrentSignDetail(String signStatus,List<BeanSignDetail> details);

	void successSaveSignInfo(String msg,BeanActiveInfo info);
}
