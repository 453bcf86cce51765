/*
 * Drives a course discussion screen: loading a topic with its replies, refreshing one reply,
 * posting messages, deleting replies or comments and toggling likes, all through HttpHelper with
 * one callback object per kind of request. Results go back to the ICourseDiscussOpration view,
 * except that a successful post or delete is broadcast as an EventBus MessageEvent for listeners
 * to refresh. Almost every error reaches the view as requestDiscussErr(0); only topic-list network
 * failures pass their code and the single-reply fetch passes server code -1. requestNewReplyInfo
 * must set mReplyInfo before its callback runs, since the callback copies IDs from it.
 */
package com.iflytek.ahceo.manager;

import de.greenrobot.event.EventBus;

import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.BeanTopicInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.interfaces.ICourseDiscussOpration;
import com.iflytek.ahceo.json.JsonHelper_CourseDiscuss;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_ActCourseDiscuss {

	private HttpHelper mHttpHelper;
	private ICourseDiscussOpration mView;
	private RequestTopicCallback mTopicCallback;
	private SendDiscussMsgCallback mSendMsgCallback;
	private GetReplyInfoCallback mGetReplyCallback;
	/**
	 * Reply last passed to requestNewReplyInfo; its cell, course and reply IDs and isMeReply are
	 * copied onto the freshly parsed reply, so overlapping refreshes copy from the latest one.
	 */
	private BeanReplyInfo mReplyInfo;
	private DeleteReplyOrCommentCallback mDeleteReplyOrCommentCallback;
	private PraiseOrCancelPraiseCallback mPraiseOrCancelCallback;

	public Manager_ActCourseDiscuss(ICourseDiscussOpration view) {

		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		mTopicCallback = new RequestTopicCallback();
		mSendMsgCallback = new SendDiscussMsgCallback();
		mGetReplyCallback = new GetReplyInfoCallback();
		mDeleteReplyOrCommentCallback = new DeleteReplyOrCommentCallback();
		mPraiseOrCancelCallback = new PraiseOrCancelPraiseCallback();
	}
	
	
	/**
	 * 点赞或者取消点赞
	 */
	public void praiseOrCancelPraise(BeanReplyInfo replyInfo){
		//取消或者点赞类型，点赞还是取消
		if (replyInfo.isVote()) {
			//可以取消点赞
			mHttpHelper.praiseOrCancelPraise(false, replyInfo.getId(), mPraiseOrCancelCallback);
		} else {
			//去点赞
			mHttpHelper.praiseOrCancelPraise(true, replyInfo.getId(), mPraiseOrCancelCallback);
		}
	}
	
	//删除回复或评论
	public void deleteReplyOrComment(String replyInfoID){
		
		// The view hears back here only on failure; success is announced through EventBus by
		// DeleteReplyOrCommentCallback.
		mHttpHelper.deleteReplyOrComment(replyInfoID, mDeleteReplyOrCommentCallback);
	}
	
	
	//请求单条回复最新评论：
	public void requestNewReplyInfo(BeanReplyInfo replyInfo){
		
		// Stored before the request so GetReplyInfoCallback can copy this reply's IDs onto the
		// parsed result.
		this.mReplyInfo = replyInfo;
		// Reuses the topic-list endpoint, here with the reply's cell ID, page 0 and the reply's
		// own ID, and routes the answer to mGetReplyCallback rather than the topic callback.
		mHttpHelper.getDiscussTopicList(replyInfo.getCellId(), replyInfo.getCourseId(), 0, replyInfo.getId(), mGetReplyCallback);
	}
	
	
	//请求讨论话题列表
	public void requestTopicList(int page, BeanResource resourceInfo){
		
		// Here the resource ID goes in the first slot and the page in the third, with an empty
		// reply ID.
		mHttpHelper.getDiscussTopicList(resourceInfo.getId(), resourceInfo.getCourseId(), page, "", mTopicCallback);
	}
	
	//发送消息（话题、回复、评论）
	public void sendDiscussMsg(String content, int type, String topicId, String parentId, 
			String courseOpenId, String replyName){
		
		// The same call serves topics, replies and comments, told apart by type; parentId and
		// replyName are passed through as given.
		mHttpHelper.sendDiscussMsg(content, type, topicId, parentId, courseOpenId, replyName, mSendMsgCallback);
	}
	
	//发送讨论信息回调
	private class SendDiscussMsgCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestDiscussErr(0);
			} else {
				
				//解析数据:
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					// Every non-1 code, including -2, ends up as error 0.
					if (1 != requestCode) {
						if (-2 == requestCode) {
							mView.requestDiscussErr(0);
						} else {
							mView.requestDiscussErr(0);
						}
					} else {
						jsonObject.optString("id");
						
						//通知回复或评论成功
						MessageEvent messageEvent = new MessageEvent();
						// A successful post does not call the view; screens that need to refresh
						// must be registered on the default EventBus for this key.
						messageEvent.setKey("zhijiaoyunReplyOrCommentSuccess");
						EventBus.getDefault().post(messageEvent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestDiscussErr(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			
			mView.requestDiscussErr(0);
		}

	}
	
	//请求讨论话题列表回调
	private class RequestTopicCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int code, String jsonStr) {
			
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestDiscussErr(0);
			} else {
				
				//解析讨论话题列表
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 != requestCode) {
						mView.requestDiscussErr(0);
					} else {
						
						jsonObject.optInt("page");
						// currUser is read from the top-level response and applied after parsing,
						// so it overrides any praise flag parseTopicInfo set.
						boolean isPraised = jsonObject.optBoolean("currUser");
						
						BeanTopicInfo topicInfo = JsonHelper_CourseDiscuss.parseTopicInfo(jsonObject);
						// A null from parseTopicInfo is treated like a bad response.
						if (topicInfo == null) {
							mView.requestDiscussErr(0);
						} else {
							topicInfo.setPraise(isPraised);
							mView.requestDiscussTopicSuccess(topicInfo);
						}
					}
				} catch (Exception e) {
					mView.requestDiscussErr(0);
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			
			// Only this callback passes the network failure code to the view; the others use 0.
			mView.requestDiscussErr(code);
		}

	}
	
	
	//删除回复或评论回调
	private class DeleteReplyOrCommentCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestDiscussErr(0);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 != requestCode) {
						if (-2 == requestCode) {
							mView.requestDiscussErr(0);
						} else {
							mView.requestDiscussErr(0);
						}
					} else {
						
						//删除成功：通知更新回复或评论
						MessageEvent messageEvent = new MessageEvent();
						// Deletions post the same event key as new messages, so one listener
						// covers both.
						messageEvent.setKey("zhijiaoyunReplyOrCommentSuccess");
						EventBus.getDefault().post(messageEvent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestDiscussErr(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			
			mView.requestDiscussErr(0);
		}
		
	}
	
	//请求单挑评论回复，局部更新
	private class GetReplyInfoCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestDiscussErr(0);
			} else {
				//解析单条回复
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 != requestCode ) {
						// Server code -1 is the one non-1 code passed to the view as is; all
						// others become 0.
						if (-1 ==requestCode) {
							mView.requestDiscussErr(requestCode);
						} else {
							mView.requestDiscussErr(0);
						}
					} else {
						// getJSONObject and getJSONArray throw on a missing key, so those cases
						// end in the catch with error 0.
						JSONObject replyObject = jsonObject.getJSONObject("replyList");
						if (replyObject == null) {
							mView.requestDiscussErr(0);
						} else {
							JSONArray commentArray = jsonObject.getJSONArray("list");
							if (commentArray != null) {
								//回调更新UI
								BeanReplyInfo replyInfo = JsonHelper_CourseDiscuss.parseSignlePreplyInfo(replyObject, commentArray);
								// Identity fields and isMeReply come from mReplyInfo, not the
								// response, tying parseSignlePreplyInfo's result to the reply
								// passed to requestNewReplyInfo.
								replyInfo.setCellId(mReplyInfo.getCellId());
								replyInfo.setCourseId(mReplyInfo.getCourseId());
								replyInfo.setId(mReplyInfo.getId());
								replyInfo.setMeReply(mReplyInfo.isMeReply());
								
								mView.requestDiscussReplySuccess(replyInfo);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestDiscussErr(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			mView.requestDiscussErr(0);
		}
		
	}
	
	
	//点赞
	private class PraiseOrCancelPraiseCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int code, String jsonStr) {
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestDiscussErr(0);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					// Success carries no data; the view is told only that the toggle went through,
					// with no new count or state.
					if (1 != requestCode ) {
						mView.requestDiscussErr(0);
					} else {
						//回调点赞或取消点赞成功，需要更新那条回复的点赞
						mView.requestPraiseOrCancelSignleReply();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestDiscussErr(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			mView.requestDiscussErr(0);
		}
		
	}
	
	
}
