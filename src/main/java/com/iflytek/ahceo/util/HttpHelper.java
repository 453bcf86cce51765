/*
 * Wraps each server call the app makes in one method that picks an endpoint constant from
 * GlobalVariables_Url, gathers its fields and hands them, with the caller's callback, to a new
 * StringRequestHelper. Two encodings are used: some methods fill a RequestParams form and call the
 * two-argument request, while the others build a JSON text by string concatenation and send it
 * through the private request helper at the bottom. Session state is not stored here; each call
 * reads the current token, or for the password reset steps the local user's id, from
 * GlobalVariables at the moment it sends, so those must be set beforehand. Results come back only
 * through the IStringRequestCallback; no method returns a value.
 */
package com.iflytek.ahceo.util;

import android.content.Context;

import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanRegisterInfo;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 网络访问类
 * 
 */
public class HttpHelper {
	/**
	 * The only instance, created lazily by getInstance; the class has no other fields, so every
	 * caller shares this one stateless object.
	 */
	private static HttpHelper mHttpHelper;

	/**
	 * Private so that instances are obtained only through getInstance.
	 */
	private HttpHelper() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HttpHelper getInstance() {
		if (null == mHttpHelper)
			mHttpHelper = new HttpHelper();
		return mHttpHelper;
	}

	/**
	 * 找回密码，获取服务器信息
	 * 
	 * @param inputInfo
	 * @param callback
	 */
	public void reset_GetResetAccountInfo(String inputInfo, IStringRequestCallback callback) {
		// First step of password recovery: sends only the text the user typed under inputInfo,
		// with no token and no user id.
		String url = GlobalVariables_Url.RESET_ACCOUNT_INFO;
		RequestParams params = new RequestParams();
		params.put("inputInfo", inputInfo);
		StringRequestHelper helper = new StringRequestHelper();
		// The helper learns where to deliver the response only through setIAsyncCallBack, so the
		// callback is set before request is called.
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 找回密码，获取验证码
	 * 
	 * @param isSMS
	 * @param validateCode
	 * @param callback
	 */
	public void reset_GetConfirmCode(boolean isSMS, String validateCode, IStringRequestCallback callback) {
		// isSMS true targets the SMS code endpoint and false the email code endpoint; both receive
		// the same two fields.
		String url = isSMS ? GlobalVariables_Url.RESET_GET_SMS_CODE : GlobalVariables_Url.RESET_GET_EMAIL_CODE;
		RequestParams params = new RequestParams();
		// Reads the user id from GlobalVariables.getLocalUserInfo(), so that object must be set
		// before this step; if it is null, a NullPointerException is thrown here before any
		// request is made.
		params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
		params.put("validate_code", validateCode);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 找回密码，核对验证码
	 * 
	 * @param confirmCode
	 * @param callback
	 */
	public void reset_CheckConfirmCode(String confirmCode, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.RESET_CHECK_CODE;
		RequestParams params = new RequestParams();
		// Sends the code the user entered, together with the same stored user id that was used
		// when the code was requested.
		params.put("code", confirmCode);
		params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 重置密码
	 * 
	 * @param newPwd
	 * @param confirmCode
	 * @param callback
	 */
	public void reset_ResetPwd(String newPwd, String confirmCode, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.RESET_RESET_PWD;
		RequestParams params = new RequestParams();
		// The final reset step sends the new password along with the user id and the confirmation
		// code, so the caller has to pass the code in again here.
		params.put("pwd", newPwd);
		params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
		params.put("code", confirmCode);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 登录
	 * 
	 * @param userId
	 * @param password
	 * @param callback
	 * @param context
	 */
	public void getLoginInfo(String userId, String password, IStringRequestCallback callback, Context context) {

		String url = GlobalVariables_Url.LOGIN_URL;
		// JSONObject.quote escapes quotes and backslashes and adds the surrounding quotes, so a
		// password such as a"b is sent as "a\"b" and the body stays valid JSON.
		String data = "{\"username\":" + JSONObject.quote(userId) + ",\"pwd\":" + JSONObject.quote(password) + "}";
		request(url, data, callback);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param callback
	 */
	public void getUserInfo(IStringRequestCallback callback) {
		// Builds {"token":"<token>"} by concatenation; if the token is null, Java inserts the text
		// null between the quotes.
		request(GlobalVariables_Url.GET_USER_INFO, "{\"token\":\"" + GlobalVariables.getToken() + "\"}", callback);
	}

	/**
	 * 获取退出登录异步请求
	 * 
	 * @param callback
	 */
	public void exitLogin(IStringRequestCallback callback) {
		// The body has the same shape as in getUserInfo and is sent to the logout endpoint.
		request(GlobalVariables_Url.EXIT_LOGIN, "{\"token\":\"" + GlobalVariables.getToken() + "\"}", callback);
	}

	/**
	 * 获取我的课程列表
	 * 
	 * @param pageIndex
	 *            //当前页
	 * @param state
	 *            //状态
	 * @param year
	 *            //年份
	 * @param callback
	 */
	public void getMyCourse(int pageIndex, int state, int year, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// All three numbers are written as JSON strings, so state 1 and page 2 produce "state":"1"
		// and "page":"2" in the body, and studyYear follows the same pattern.
		request(
				GlobalVariables_Url.MYCOURSE_URL,
				"{\"state\":\"" + state + "\",\"token\":\"" + token + "\",\"page\":\"" + pageIndex + "\",\"studyYear\":\""
						+ year + "\"}", callback);
	}

	/**
	 * 反馈信息
	 * 
	 * @param content
	 * @param contactWay
	 * @param callback
	 */
	public void saveFeedBack(String content, String contactWay, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.SAVE_FEED_BACK_URL;
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("ContactWay", contactWay);
		// Unlike the password reset form calls, this one identifies the user by the session token.
		params.put("token", GlobalVariables.getToken());
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 参与活动
	 * 
	 * @param actId
	 * @param type
	 *            0:sign 其他:test
	 * @param callback
	 */
	public void activeIsJoin(String actId, int type, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.ACTIVE_IS_JOIN;
		RequestParams params = new RequestParams();
		params.put("actId", actId);
		// type 0 maps to "sign"; any other value, such as 1 or -1, maps to "test".
		String strType = type == 0 ? "sign" : "test";
		params.put("type", strType);
		params.put("token", GlobalVariables.getToken());
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 注册，获取学校列表
	 * 
	 * @param callback
	 */
	public void getSchoolList(IStringRequestCallback callback) {
		String url = GlobalVariables_Url.REGIST_GET_SCHOOL_LIST;
		// An empty RequestParams is still passed, so the request carries no fields at all.
		RequestParams params = new RequestParams();
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 注册，获取验证码
	 * 
	 * @param verifyInfo
	 * @param callback
	 */
	public void getConfirmCodeInfo(String verifyInfo, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.REGIST_GET_CONFIRM_CODE;
		RequestParams params = new RequestParams();
		// Only verifyInfo is sent; there is no token and no user id.
		params.put("verifyInfo", verifyInfo);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 添加课程请求码
	 * 
	 * @param code
	 * @param callback
	 */
	public void addCourseByRequestCode(String code, IStringRequestCallback callback) {
		String url = GlobalVariables_Url.ADD_COURSE_BY_REQUEST_CODE;
		String token = GlobalVariables.getToken();
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("token", token);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 注册，提交注册信息
	 * 
	 * @param requestCodeMd5
	 * @param registerInfo
	 * @param callback
	 */
	public void saveRegisterInfo(String requestCodeMd5, BeanRegisterInfo registerInfo, IStringRequestCallback callback) {
		String strUrl = GlobalVariables_Url.REGIST_SAVE_REGISTER;
		RequestParams params = new RequestParams();
		// The requestCodeMd5 argument goes under the key code, while the bean's own verification
		// value goes under verificationCodeMd5, so these are two separate fields.
		params.put("code", requestCodeMd5);
		params.put("loginInfo", registerInfo.getLoginInfo());
		params.put("nickName", registerInfo.getNickName());
		params.put("password", registerInfo.getPassword());
		params.put("fillCode", registerInfo.getFillCode());
		params.put("verificationCodeMd5", registerInfo.getVerificationMd5());
		params.put("schoolId", registerInfo.getSchoolId());
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(strUrl, params);
	}

	/**
	 * 发现课程，推荐课程列表
	 * 
	 * @param page
	 * @param callback
	 */
	public void getFoundList(int page, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.FOUND_COURSE_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// page is put as an int here, while getFoundAllList first converts its page with
		// String.valueOf; in both cases it is sent as a form field.
		params.put("page", page);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 获取发现课程列表
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	public void getFoundAllList(int pageIndex, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.FOUND_COURSE_LIST_ALL;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("page", String.valueOf(pageIndex));
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);

	}

	/**
	 * 发现课程详情
	 * 
	 * @param courseGuid
	 * @param callback
	 */
	public void getFoundCourseDetail(String courseGuid, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.FOUND_COURSE_DETAIL;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// The courseGuid argument is sent under the key courseId.
		params.put("courseId", courseGuid);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 参与学习
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void joinStudy(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.FOUND_COURSE_JOIN;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 历史活动消息
	 * 
	 * @param callback
	 */
	public void getHistoryActive(IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.ACTIVE_HISTORY;
		RequestParams params = new RequestParams();
		params.put("token", token);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 提交签到
	 * 
	 * @param callback
	 */
	public void saveSignInfoActive(BeanActiveInfo item, boolean isSign, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.ACTIVE_SIGN_SAVE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// signId and courseId are read from item, so item must not be null.
		params.put("signId", item.getId());
		params.put("courseId", item.getCourseId());
		// isSign is boxed and sent under the key type as true or false.
		params.put("type", Boolean.valueOf(isSign));
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);

	}

	/**
	 * 当前有效的活动
	 * 
	 * @param callback
	 */
	public void getCurrentActive(IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.ACTIVE_CURRENT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 签到与测试详情
	 * 
	 * @param callback
	 */
	public void getSignDetail(String courseId, String signId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.ACTIVE_SIGN_DETAIL;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		// The signId argument is sent under the key signTeacherId.
		params.put("signTeacherId", signId);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);

	}

	/**
	 * 获取现最近学习的课程
	 * 
	 * @param callback
	 */
	public void getRecentCourse(IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Builds the same token-only body as getUserInfo, sent to the recent-course endpoint.
		request(GlobalVariables_Url.RECENT_COURSE_URL, "{\"token\":\"" + token + "\"}", callback);
	}

	/**
	 * 扫码动作信息
	 * 
	 * @param cellId
	 * @param type
	 * @param signId
	 * @param callback
	 */
	public void getScanSignOrTestInfo(String cellId, String type, String signId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();

		// The keys are cellid (all lower case), token, type and signId, and each value is inserted
		// unchanged between literal quotes.
		request(GlobalVariables_Url.SCAN_URL, "{\"cellid\":\"" + cellId + "\",\"token\":\"" + token + "\",\"type\":\""
				+ type + "\",\"signId\":\"" + signId + "\"}", callback);
	}

	/**
	 * 提交签到
	 * 
	 * @param courseId
	 * @param signId
	 * @param callback
	 */
	public void saveSign(String courseId, String signId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();

		// The body holds courseId, token and signId, all as quoted strings.
		request(GlobalVariables_Url.SAVE_SIGN_URL, "{\"courseId\":\"" + courseId + "\",\"token\":\"" + token
				+ "\",\"signId\":\"" + signId + "\"}", callback);
	}

	/**
	 * 获取讨论列表
	 * 
	 * @param cellId
	 * @param courseOpenId
	 * @param pageIndex
	 * @param replyId
	 * @param callback
	 */
	public void getDiscussTopicList(String cellId, String courseOpenId, int pageIndex, String replyId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.BBS_TOPIC;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseOpenId", courseOpenId);
		params.put("cellId", cellId);

		// With an empty replyId the request asks for a page of topics; otherwise it asks for the
		// entries under that reply and omits page. For example, replyId "" with page 3 sends
		// page=3, while replyId "r1" sends parentId=r1 and no page.
		if (StringUtils.isEmpty(replyId)) {
			params.put("page", pageIndex);
		} else {
			params.put("parentId", replyId);
		}
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);

	}

	/**
	 * 获取话题下回复详情
	 * 
	 * @param replyId
	 * @param callback
	 */
	public void getDiscussReplyInfo(String replyId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.BBS_REPLY;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("replyId", replyId);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 点赞或去掉赞
	 * 
	 * @param isPraise
	 *            true：点赞 false：去掉点赞
	 * @param topicId
	 * @param callback
	 */
	public void praiseOrCancelPraise(boolean isPraise, String topicId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// true targets the praise endpoint and false the cancel endpoint; the fields are the same.
		String url = isPraise ? GlobalVariables_Url.BBS_PRAISE : GlobalVariables_Url.BBS_CANCEL_PRAISE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("topicId", topicId);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 删除id对应的回复点评
	 * 
	 * @param id
	 * @param callback
	 */
	public void deleteReplyOrComment(String id, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.BBS_DELETE_REPLY_OR_COMMENT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("id", id);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 发送讨论信息
	 * 
	 * @param content
	 * @param type
	 * @param topicId
	 * @param parentId
	 * @param courseOpenId
	 * @param replyName
	 * @param callback
	 */
	public void sendDiscussMsg(String content, int type, String topicId, String parentId, String courseOpenId,
			String replyName, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.BBS_SEND_REPLY_OR_COMMENT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("value", content);
		// type is passed through as an int with no mapping, unlike activeIsJoin, which turns its
		// int into text.
		params.put("type", type);

		params.put("topicId", topicId);
		params.put("courseOpenId", courseOpenId);
		// parentId and replyName are sent only when parentId is non-empty; otherwise both are left
		// out, and any replyName given is dropped.
		if (!StringUtils.isEmpty(parentId)) {
			params.put("parentId", parentId);
			params.put("replyName", replyName);
		}
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 测试答案提交
	 * 
	 * @param value
	 * @param courseOpenId
	 * @param cellId
	 * @param actid
	 * @param time
	 * @param callback
	 */
	public void saveTestAnswer(String value, String courseOpenId, String cellId, String actid, String time,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.SAVE_TEST_ANSWER;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("cellId", cellId);
		params.put("courseOpenId", courseOpenId);
		params.put("value", value);
		// actid is sent only when it is non-empty, while time is always sent.
		if (!StringUtils.isEmpty(actid)) {
			params.put("actid", actid);
		}
		params.put("time", time);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 获取模块测试正确答案解析
	 * 
	 * @param cellId
	 * @param callback
	 */
	public void getTestCorrect(String cellId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// The module-test version identifies the test by cellId alone; getTestActiveCorrect sends
		// the same body with actId added.
		request(GlobalVariables_Url.TEST_CORRECT, "{\"token\":\"" + token + "\",\"cellId\":\"" + cellId + "\"}",
				callback);
	}

	/**
	 * 获取活动测试正确答案解析
	 * 
	 * @param actid
	 * @param cellId
	 * @param callback
	 */
	public void getTestActiveCorrect(String actid, String cellId, IStringRequestCallback callback) {

		String token = GlobalVariables.getToken();
		// The body order is token, cellId and then actId, all as quoted strings.
		request(GlobalVariables_Url.TEST_ACTIVE_CORRECT, "{\"token\":\"" + token + "\",\"cellId\":\"" + cellId
				+ "\",\"actId\":\"" + actid + "\"}", callback);
	}

	/**
	 * 模块测试详情
	 * 
	 * @param cellId
	 * @param callback
	 */
	public void getTestParse(String cellId, IStringRequestCallback callback) {

		String token = GlobalVariables.getToken();
		// This body has the same shape as in getTestCorrect but is sent to the parse endpoint.
		request(GlobalVariables_Url.TEST_PARSE, "{\"token\":\"" + token + "\",\"cellId\":\"" + cellId + "\"}", callback);

	}

	/**
	 * 获取活动测试解析
	 * 
	 * @param actid
	 * @param cellId
	 * @param callback
	 */
	public void getTestParseActive(String actid, String cellId, IStringRequestCallback callback) {

		String token = GlobalVariables.getToken();

		// This body has the same shape as in getTestActiveCorrect but is sent to the active-parse
		// endpoint.
		request(GlobalVariables_Url.TEST_PARSE_ACTIVE, "{\"token\":\"" + token + "\",\"cellId\":\"" + cellId
				+ "\",\"actId\":\"" + actid + "\"}", callback);

	}

	/**
	 * 获取消息列表
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	public void getMsgList(int pageIndex, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// page is sent as a quoted string, so page 1 gives "page":"1".
		request(GlobalVariables_Url.MSG_PAGE_URL, "{\"token\":\"" + token + "\",\"page\":\"" + pageIndex + "\"}",
				callback);
	}

	/**
	 * 获取该课程的消息通知列表
	 * 
	 * @param courseOpenId
	 * @param callback
	 */
	public void getCourseNoticeList(String courseOpenId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// courseOpenId comes first in the body and the token second.
		request(GlobalVariables_Url.COURSE_NOTICE_LIST_MSG_URL, "{\"courseOpenId\":\"" + courseOpenId + "\",\"token\":\"" + token + "\"}", callback);

	}

	/**
	 * 获取该课程的信息
	 * 
	 * @param courseOpenId
	 * @param callback
	 */
	public void getCourseDetailInfo(String courseOpenId, IStringRequestCallback callback) {

		String token = GlobalVariables.getToken();
		request(GlobalVariables_Url.COURSE_DETAIL_URL, "{\"courseOpenId\":\"" + courseOpenId + "\",\"token\":\"" + token
				+ "\"}", callback);
	}

	/**
	 * 获取该课程的课件信息
	 * 
	 * @param courseOpenId
	 * @param callback
	 */
	public void getCoursewareInfo(String courseOpenId, IStringRequestCallback callback) {

		String token = GlobalVariables.getToken();
		request(GlobalVariables_Url.COURSE_WARE_URL, "{\"courseOpenId\":\"" + courseOpenId + "\",\"token\":\"" + token
				+ "\"}", callback);

	}

	/**
	 * 获取课件资源下载地址
	 * 
	 * @param cellId
	 * @param resId
	 * @param callback
	 */
	public void getDownloadUrl(String cellId, String resId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Url.DOWNLOAD_RESOURCE_URL;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("cellId", cellId);
		params.put("resId", resId);
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, params);
	}

	/**
	 * 获取课件预览
	 * 
	 * @param cellId
	 * @param callback
	 */
	public void getCoursewarePreviewInfo(String cellId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		request(GlobalVariables_Url.COURSE_WARE_PREVIEW_URL, "{\"cellId\":\"" + cellId + "\",\"token\":\"" + token
				+ "\"}", callback);
	}

	/**
	 * 请求Office预览图片信息
	 * 
	 * @param url
	 * @param callback
	 */
	public void requestOfficePreviewImgArray(String url, IStringRequestCallback callback) {
		// Passes null as the body, so the request goes to the full URL supplied by the caller,
		// with no endpoint constant and no token.
		request(url, null, callback);
	}

	/**
	 * 获取课程消息详情
	 * 
	 * @param id
	 * @param callback
	 */
	public void getCourseNoticeInfo(String id, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		request(GlobalVariables_Url.COURSE_MSG_INFO_URL, "{\"id\":\"" + id + "\",\"token\":\"" + token + "\"}",
				callback);
	}

	/**
	 * 修改昵称
	 * 
	 * @param displayName
	 * @param callback
	 */
	public void updateDisplayName(String displayName, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Only the display name goes through JSONObject.quote, so quotes in a nickname stay valid
		// JSON; the token is inserted between literal quotes.
		request(GlobalVariables_Url.UPDATE_DISPLAYNAME_URL, "{\"displayName\":" + JSONObject.quote(displayName) + ",\"token\":\""
				+ token + "\"}", callback);
	}

	/**
	 * 保存学习记录
	 * 
	 * @param cellId
	 * @param courseopenid
	 * @param callback
	 */
	public void updateStudyStatus(String cellId, String courseopenid, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// The course key is spelled courseopenId here, not courseOpenId as in the other course
		// calls.
		request(GlobalVariables_Url.UPDATE_STUDY_STATUS, "{\"cellId\":\"" + cellId + "\",\"token\":\"" + token
				+ "\",\"courseopenId\":\"" + courseopenid + "\"}", callback);
	}

	/**
	 * 获取上传头像地址
	 * 
	 * @param callback
	 */
	public void getUploadUrl(IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		request(GlobalVariables_Url.GET_UPLOAD_AVATOR_URL, "{\"token\":\"" + token + "\"}", callback);

	}

	/**
	 * 上传头像
	 * 
	 * @param image
	 * @param callback
	 */
	public void updateAvator(String image, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// The image string is inserted unchanged under the key avator, next to the token.
		request(GlobalVariables_Url.UPLOAD_AVATOR_URL, "{\"avator\":\"" + image + "\",\"token\":\"" + token + "\"}",
				callback);
	}

	/**
	 * 获取文件状态
	 * 
	 * @param url
	 * @param callback
	 */
	public void getFileStatus(String url, IStringRequestCallback callback) {
		// Uses the caller's URL and passes null as the second argument to the two-argument
		// request, so no endpoint constant, token or other field is added.
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, null);

	}

	/**
	 * 默认文本请求方式
	 * 
	 * @param url
	 * @param data
	 * @param callback
	 */
	private void request(String url, String data, IStringRequestCallback callback) {
		// Shared by every JSON-text method: the prepared data string goes to the four-argument
		// request with two empty strings, while the form methods call the two-argument request
		// with RequestParams.
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, data, "", "");

	}

}
