/*
 * Callbacks for a discussion page: topic and reply loads, like or unlike results by reply id and
 * type, a local single-reply refresh, and errors.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanTopicInfo;

public interface ICourseDiscussOpration {
	
	void requestDiscussTopicSuccess(BeanTopicInfo info);
	
	void requestDiscussReplySuccess(BeanReplyInfo info);
	
	void requestDiscussErr(int errorCode);
	
	void requestPraiseOrCancelPraiseSuccess(String replyid,int type);//点赞或取消点赞成功
	
	void requestPraiseOrCancelSignleReply();//单个评论的点赞数量，不能有网络请求

}
