/*
 * Static helpers that open the app's screens. Each one builds an explicit Intent, attaches its
 * payload under a string key, and starts the target screen from the given context; the target must
 * read the key back with exactly the same spelling and case. Several helpers first cast the
 * context to one specific screen to call setIsUseAnim(true). Those may be called only from that
 * screen, or a ClassCastException is thrown before anything starts. The video helpers start
 * nothing directly: they fill a BeanVideoInfo from the resource and the global user state and hand
 * it to VideoPlayHelper.
 */
package com.iflytek.ahceo.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.ahceo.app.ActivityClassTestReport;
import com.iflytek.ahceo.app.ActivityCourseDiscuss;
import com.iflytek.ahceo.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.ahceo.app.ActivityCourseNotice;
import com.iflytek.ahceo.app.ActivityEditUserInfo;
import com.iflytek.ahceo.app.ActivityForgetPwd;
import com.iflytek.ahceo.app.ActivityFoundCourseList;
import com.iflytek.ahceo.app.ActivityFoundDetail;
import com.iflytek.ahceo.app.ActivityLogin;
import com.iflytek.ahceo.app.ActivityReadText;
import com.iflytek.ahceo.app.ActivityRequestCodeJoinCourse;
import com.iflytek.ahceo.app.ActivitySign;
import com.iflytek.ahceo.app.ActivitySignDetail;
import com.iflytek.ahceo.app.ActivitySignDetailHistory;
import com.iflytek.ahceo.app.Activity_Register;
import com.iflytek.ahceo.app.Activity_SaveFeedBack;
import com.iflytek.ahceo.app.FrgActivityCache;
import com.iflytek.ahceo.app.FrgActivityClassTest;
import com.iflytek.ahceo.app.FrgActivityCourse;
import com.iflytek.ahceo.app.FrgActivityTabMain;
import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.BeanScanInfo;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.course.videoPlay.bean.BeanVideoInfo;
import com.iflytek.office.other.BeanOfficeInfo;
import com.iflytek.office.page.ActivityOffice;
import com.iflytek.playvideo.manager.VideoPlayHelper;

/**
 * 页面跳转工具类
 */
public class JumpManager {

    /**
     * 跳转登录
     * 
     * @param context
     */
    public static void jump2Login(Context context) {
        // No extras and no cast, so any Context that can start an activity may be used; the same
        // holds for the other plain helpers below.
        Intent i = new Intent(context, ActivityLogin.class);
        context.startActivity(i);
    }

    /**
     * 跳转注册
     * 
     * @param context
     */
    public static void jump2Register(Context context) {
        Intent i = new Intent(context, Activity_Register.class);
        context.startActivity(i);
    }

    /**
     * 跳转忘记密码
     * 
     * @param context
     */
    public static void jump2ForgetPwd(Context context) {
        Intent i = new Intent(context, ActivityForgetPwd.class);
        context.startActivity(i);
    }

    /**
     * 跳转请求课程验证码
     * 
     * @param context
     */
    public static void jump2AddCourse(Context context) {
        Intent i = new Intent(context, ActivityRequestCodeJoinCourse.class);
        context.startActivity(i);
    }

    /**
     * 跳转我的课程详情页面
     * 
     * @param context
     * @param courseInfo
     */
    public static void jump2CourseDetailPage(Context context, BeanCourseInfo courseInfo) {
        // The context must be FrgActivityTabMain because of the cast below, which throws
        // otherwise. The animation flag is set on it before the new screen starts.
        Intent i = new Intent(context, FrgActivityCourse.class);
        // The same key carries the course to FrgActivityCourse from three helpers, so all of them
        // must keep it identical. The bean goes in as an extra and so must be Serializable or
        // Parcelable.
        i.putExtra("zhijiaoyunJump2CourseDetail", courseInfo);
        ((FrgActivityTabMain) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转发现课程列表页面
     * 
     * @param context
     * @param isSchoolCourse
     */
    public static void jump2CourseFoundPage(Context context, boolean isSchoolCourse) {
        // Like jump2CourseDetailPage, this helper can only be called from FrgActivityTabMain.
        Intent i = new Intent(context, ActivityFoundCourseList.class);
        i.putExtra("zhijiaoyunJump2Coursefoundschoolcourse", isSchoolCourse);
        ((FrgActivityTabMain) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转签到详情页面
     * 
     * @param context
     * @param activeInfo
     */
    public static void jump2ActiveSignDetail(Context context, BeanActiveInfo activeInfo) {
        Intent i = new Intent(context, ActivitySignDetail.class);
        // The detail and history screens read the activity from this same key, so the three sign
        // helpers send an identical payload.
        i.putExtra("zhijiaoyunJump2signdetail", activeInfo);
        ((FrgActivityTabMain) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转课堂互动历史列表页面
     * 
     * @param context
     * @param activeInfo
     */
    public static void jump2ActiveSignHistory(Context context, BeanActiveInfo activeInfo) {
        // Differs from jump2ActiveSignHistoryByCourseDetail only in the screen type the context is
        // cast to, here FrgActivityTabMain.
        Intent i = new Intent(context, ActivitySignDetailHistory.class);
        i.putExtra("zhijiaoyunJump2signdetail", activeInfo);
        ((FrgActivityTabMain) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转课堂互动历史列表页面（从签到详情页面跳转）
     * 
     * @param context
     * @param activeInfo
     */
    public static void jump2ActiveSignHistoryByCourseDetail(Context context, BeanActiveInfo activeInfo) {
        // Must be called from ActivitySignDetail, the type the context is cast to before starting.
        Intent i = new Intent(context, ActivitySignDetailHistory.class);
        i.putExtra("zhijiaoyunJump2signdetail", activeInfo);
        ((ActivitySignDetail) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转我的课程详情页面（通过发现课程详情页面跳转）
     * 
     * @param context
     * @param bean
     */
    public static void jump2CourseDetailPageByFound(Context context, BeanCourseInfo bean) {
        // Must be called from ActivityFoundDetail. The extra key matches jump2CourseDetailPage, so
        // FrgActivityCourse reads the course the same way.
        Intent i = new Intent(context, FrgActivityCourse.class);
        i.putExtra("zhijiaoyunJump2CourseDetail", bean);
        ((ActivityFoundDetail) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转课程详情页面（从课程验证码加入页面跳转）
     * 
     * @param context
     * @param bean
     */
    public static void jump2CourseDetailPageByAddCoure(Context context, BeanCourseInfo bean) {
        // Must be called from ActivityRequestCodeJoinCourse, the type cast below.
        Intent i = new Intent(context, FrgActivityCourse.class);
        i.putExtra("zhijiaoyunJump2CourseDetail", bean);
        ((ActivityRequestCodeJoinCourse) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转发现课程详情页面（从课程列表跳转）
     * 
     * @param context
     * @param bean
     */
    public static void jump2FoundDetailPage(Context context, BeanCourseInfo bean) {
        // Must be called from ActivityFoundCourseList.
        Intent i = new Intent(context, ActivityFoundDetail.class);
        // This key is all lower case, unlike the course detail key, and must be read under this
        // exact spelling.
        i.putExtra("zhijiaoyunjump2founddetail", bean);
        ((ActivityFoundCourseList) context).setIsUseAnim(true);
        context.startActivity(i);
    }

    /**
     * 跳转意见反馈页面
     * 
     * @param context
     */
    public static void jump2FeedBack(Context context) {
        Intent i = new Intent(context, Activity_SaveFeedBack.class);
        context.startActivity(i);
    }

    /**
     * 跳转修改用户信息
     * 
     * @param context
     */
    public static void jump2EditInfoPage(Context context) {
        Intent i = new Intent(context, ActivityEditUserInfo.class);
        context.startActivity(i);
    }

    /**
     * 跳转扫一扫签到页面
     * 
     * @param context
     * @param bean
     */
    public static void jump2SignPage(Context context, BeanScanInfo bean) {
        // No animation flag is set here, so there is no cast and any Context works.
        Intent i = new Intent(context, ActivitySign.class);
        i.putExtra("zhijiaoyunJump2sign", bean);
        context.startActivity(i);
    }

    /**
     * 跳转课堂测试试题页面
     * 
     * @param context
     * @param bean
     * @param isTestParse
     * @param isErrParse
     * @param actId
     */
    public static void jump2ClassTestPage(Context context, BeanResource bean, boolean isTestParse,
            boolean isErrParse, String actId) {
        Intent i = new Intent(context, FrgActivityClassTest.class);
        // The four values are grouped in a Bundle and copied into the Intent together. A null
        // actId is stored as a null value under its key.
        Bundle args = new Bundle();
        args.putSerializable("zhijiaoyunjump2classtest", bean);
        args.putBoolean("zhijiaoyunjump2classtest_type", isTestParse);
        args.putBoolean("zhijiaoyunjump2classtest_parsetype", isErrParse);
        args.putString("actid", actId);
        i.putExtras(args);
        context.startActivity(i);
    }

    /**
     * 跳转课堂测试试题页面（指定位置）
     * 
     * @param position
     * @param context
     * @param bean
     * @param isTestParse
     * @param isErrParse
     * @param actId
     */
    public static void jump2ClassTestPagePosition(int position, Context context, BeanResource bean,
            boolean isTestParse, boolean isErrParse, String actId) {
        // Same payload as jump2ClassTestPage plus the int "position"; the shared keys must stay in
        // step with that method.
        Intent i = new Intent(context, FrgActivityClassTest.class);
        Bundle args = new Bundle();
        args.putSerializable("zhijiaoyunjump2classtest", bean);
        args.putBoolean("zhijiaoyunjump2classtest_type", isTestParse);
        args.putBoolean("zhijiaoyunjump2classtest_parsetype", isErrParse);
        args.putInt("position", position);
        args.putString("actid", actId);
        i.putExtras(args);
        context.startActivity(i);
    }

    /**
     * 跳转课堂测试报告页面
     * 
     * @param context
     * @param bean
     */
    public static void jump2ClassTestReportPage(Context context, BeanResource bean) {
        Intent i = new Intent(context, ActivityClassTestReport.class);
        // Only the resource id is sent, under the same key as the String overload, so the report
        // screen receives a string either way. A null bean throws here.
        i.putExtra("zhijiaoyunjump2classtestreport", bean.getId());
        context.startActivity(i);
    }

    /**
     * 跳转课堂测试报告页面
     * 
     * @param context
     * @param reportId
     */
    public static void jump2ClassTestReportPage(Context context, String reportId) {
        Intent i = new Intent(context, ActivityClassTestReport.class);
        i.putExtra("zhijiaoyunjump2classtestreport", reportId);
        context.startActivity(i);
    }

    /**
     * 跳转课堂测试报告页面
     * 
     * @param context
     * @param reportId
     * @param activeId
     */
    public static void jump2ClassTestReportPageByActive(Context context, String reportId,
            String activeId) {
        Intent i = new Intent(context, ActivityClassTestReport.class);
        // Adds the active id under a second key on top of the shared report key.
        i.putExtra("zhijiaoyunjump2classtestreport", reportId);
        i.putExtra("zhijiaoyunjump2classtestreportactiveid", activeId);
        context.startActivity(i);
    }

    /**
     * 跳转课程公告详情页面
     * 
     * @param context
     * @param bean
     */
    public static void jump2CourseNoticePage(Context context, BeanCourseNoticeInfo bean) {
        // The whole notice bean is passed, so it must be Serializable or Parcelable.
        Intent i = new Intent(context, ActivityCourseNotice.class);
        i.putExtra("zhijiaoyunJump2NoticeDetail", bean);
        context.startActivity(i);
    }

    /**
     * 跳转课程讨论页面
     * 
     * @param context
     * @param bean
     */
    public static void jump2CourseDiscussPage(Context context, BeanResource bean) {
        // The discussion screen gets the full resource bean under its own key.
        Intent i = new Intent(context, ActivityCourseDiscuss.class);
        i.putExtra("zhijiaoyunjump2classdiscuss", bean);
        context.startActivity(i);
    }

    /**
     * 跳转课程讨论回复详情
     * 
     * @param context
     * @param bean
     */
    public static void jump2CourseDiscussReplyDetail(Context context, BeanReplyInfo bean) {
        Intent i = new Intent(context, ActivityCourseDiscussReplyDetail.class);
        i.putExtra("zhijiaoyunjump2classdiscussreplydetail", bean);
        context.startActivity(i);
    }

    /**
     * 跳转课程中的视频播放界面
     * 
     * @param context
     * @param videoUrl
     * @param videoLength
     * @param resBean
     */
    public static void jump2VideoPlayPage(Context context, String videoUrl, int videoLength,
            BeanResource resBean) {
        // A resource already studied sends length 0; otherwise it sends videoLength. For example,
        // isStudy false with 300 gives 300, and isStudy true gives 0. The setLength below applies
        // the same test, so the result is the same.
        int localLength = resBean.isStudy() ? 0 : videoLength;
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper();
        BeanVideoInfo videoInfo = new BeanVideoInfo();
        videoInfo.setVideoPath(videoUrl);
        videoInfo.setLength(resBean.isStudy() ? 0 : localLength);
        videoInfo.setCellId(resBean.getId());
        videoInfo.setVideoTitle(resBean.getTitle());
        // getLocalUserInfo() must return a user here, or reading its id throws
        // NullPointerException.
        videoInfo.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
        videoInfo.setUploaderUrl(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
        videoInfo.setCourseId(resBean.getCourseId());
        videoInfo.setStudyFinish(resBean.isStudy());
        videoInfo.setCourseId(resBean.getCourseId());
        // Only this online path passes the token; the two local-playback helpers leave it unset.
        videoInfo.setToken(GlobalVariables.getToken());
        // The context must be FrgActivityCourse for this cast to succeed.
        videoPlayHelper.jump2VideoPlayer((FrgActivityCourse) context, videoUrl, videoInfo);
    }

    /**
     * 跳转缓存视频播放界面
     * 
     * @param context
     * @param videoUrl
     * @param bean
     */
    public static void jump2LocalVideoPlayPage(Context context, String videoUrl,
            BeanDownloadInfo bean) {
        // Cached downloads always send length 0 and mark study as finished, whatever the
        // resource's earlier progress.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper();
        BeanVideoInfo videoInfo = new BeanVideoInfo();
        videoInfo.setVideoPath(videoUrl);
        videoInfo.setLength(0);
        // The cell id comes from the download record's resource id.
        videoInfo.setCellId(bean.getResId());
        videoInfo.setVideoTitle(bean.getTitle());
        videoInfo.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
        videoInfo.setUploaderUrl(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
        videoInfo.setCourseId(bean.getCourseId());
        videoInfo.setStudyFinish(true);
        // Needs an FrgActivityCache context.
        videoPlayHelper.jump2LocVideoPlayer((FrgActivityCache) context, videoUrl, videoInfo);
    }

    /**
     * 跳转缓存视频播放界面(通过视频缓存目录跳转)
     * 
     * @param context
     * @param videoUrl
     * @param resBean
     */
    public static void jump2LocalVideoPlayPageByDir(Context context, String videoUrl,
            BeanResource resBean) {
        // Plays a cached file from inside a course. Length is 0 as for downloads, but study status
        // comes from the resource and the context must be FrgActivityCourse.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper();
        BeanVideoInfo videoInfo = new BeanVideoInfo();
        videoInfo.setVideoPath(videoUrl);
        videoInfo.setLength(0);
        videoInfo.setCellId(resBean.getId());
        videoInfo.setVideoTitle(resBean.getTitle());
        videoInfo.setStudyFinish(resBean.isStudy());
        videoInfo.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
        videoInfo.setUploaderUrl(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
        videoInfo.setCourseId(resBean.getCourseId());
        videoPlayHelper.jump2LocVideoPlayer((FrgActivityCourse) context, videoUrl, videoInfo);
    }

    /**
     * 跳转文件预览页面
     */
    public static void jump2OfficePreview(Context context, BeanOfficeInfo bean) {
        // Sends the file description under "jump2office", a key without the prefix that the other
        // extras use.
        Intent i = new Intent(context, ActivityOffice.class);
        i.putExtra("jump2office", bean);
        context.startActivity(i);
    }

    /**
     * 跳转富文本阅读页面
     * 
     * @param context
     * @param data
     * @param resid
     * @param courseId
     */
    public static void jump2ReadText(Context context, String data, String resid, String courseId) {
        // The full rich text travels in the Intent along with the resource and course ids. The
        // course id key is spelled differently from the other two, so the reader must match it
        // exactly.
        Intent i = new Intent(context, ActivityReadText.class);
        i.putExtra("zhijiaoyunjump2richttext", data);
        i.putExtra("zhijiaoyunjump2richttextresid", resid);
        i.putExtra("jump2ritchtextcourseid", courseId);
        context.startActivity(i);
    }

    /**
     * Opens the download cache screen with no extras.
     */
    public static void jump2DownloadCache(Context context) {
        context.startActivity(new Intent(context, FrgActivityCache.class));
    }

    /**
     * Opens the same ActivityEditUserInfo screen as jump2EditInfoPage, also with no extras.
     */
    public static void jump2UpdateUserInfo(Context context) {
        context.startActivity(new Intent(context, ActivityEditUserInfo.class));
    }

}
