/*
 * Shows the detail page for one course. The constructor fills the header from the BeanCourseInfo
 * it is given, then switches to the loading panel, which asks Manager_FrgTabMain_Found for the
 * full detail. The manager answers through the IFoundOpration callbacks. successFoundDetail fills
 * the page and shows the content panel, while requestErr shows a toast and, for unrecognised
 * codes, the no-network panel, whose reload starts loading again. Once the detail is stored, the
 * join button either enters the course or asks the manager to join. A successful join enters the
 * course and posts a refresh event on EventBus.
 */
package com.iflytek.ahceo.app.viewmanager;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityFoundDetail;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.interfaces.IFoundOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_Found;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.FoundTreeView;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

import java.util.List;

public class ViewManager_ActFoundDetail extends BaseViewManager implements View.OnClickListener, IFoundOpration, NoInternet.IReload {
    /**
     * Key of the MessageEvent posted on the default EventBus when an already-joined user enters
     * the course from this page.
     */
    public static final String CLOSE_PAGE = "closepageFoundDetail";

    private BeanCourseInfo mCourseInfo;
    private Manager_FrgTabMain_Found mManager;
    /**
     * Null until the first successFoundDetail runs; whether it is null decides if the content
     * panel plays its entry animation.
     */
    private BeanFoundDetailInfo mFoundDetailInfo;

    private ImageView mIvCourseCover, mIvAvator, mHeaderLeft, mHeaderRight;
    private TextView mTvCourseTitle, mTvTeacherName, mTvTeacherType, mTvCourseDescription, mTvStudyNum;
    private TextView mTvJoinCourse;
    private FoundTreeView mTreeView;
    private LoadingViewTxt mLoadingView;
    private NoInternet mNoInterNet;
    private RelativeLayout mRlMainView;

    public ViewManager_ActFoundDetail(Context context, BeanCourseInfo courseInfo) {
        this.mContext = context;
        this.mCourseInfo = courseInfo;
        mManager = new Manager_FrgTabMain_Found(this);
        initView();
        // Must run after initView because it changes the visibility of the views found there; its
        // loading case also sends the first detail request.
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }

    private void initView() {
        mHeaderLeft = (ImageView) actFindViewByID(R.id.IvCourseDetailHeaderLeft);
        mHeaderRight = (ImageView) actFindViewByID(R.id.IvCourseDetailHeaderRight);

        mTvTeacherName = actFindTextViewById(R.id.tvActFoundDetailTeacherName);
        mTvTeacherType = actFindTextViewById(R.id.tvActFoundDetailType);
        mTvStudyNum = actFindTextViewById(R.id.tvActFoundDetailStudyNum);
        mTvCourseDescription = actFindTextViewById(R.id.tvActFoundDetailCourseDescription);

        mIvAvator = actFindImageViewById(R.id.ivActFoundDetailAvator);
        mIvCourseCover = actFindImageViewById(R.id.IvActCourseDetailCover);

        mTreeView = (FoundTreeView) actFindViewByID(R.id.treeViewActFoundDetail);

        mTvJoinCourse = actFindTextViewById(R.id.tvActFoundDetailJoin);
        mRlMainView = (RelativeLayout) actFindViewByID(R.id.rlFoundMainView);
        mLoadingView = (LoadingViewTxt) actFindViewByID(R.id.found_loading);
        mNoInterNet = (NoInternet) actFindViewByID(R.id.found_noInternet);

        mTvCourseTitle = actFindTextViewById(R.id.tvActCourseDetailTitle);

        mHeaderRight.setVisibility(View.GONE);
        mNoInterNet.registerInterface(this);

        mTvJoinCourse.setOnClickListener(this);
        mHeaderLeft.setOnClickListener(this);

        // Fills in what the course summary already holds, so the page has content before the
        // detail arrives; successFoundDetail later overwrites the teacher name, study count and
        // cover.
        mTvCourseTitle.setText(mCourseInfo.getTitle());
        mTvTeacherName.setText(mCourseInfo.getTeacherName());
        // Renders the count inside a colored font tag as HTML. For a count of 25, the 25 is drawn
        // in that color and the fixed suffix follows in the normal text color.
        mTvStudyNum.setText(Html.fromHtml("<font color=\"#3BBD9E\">" + mCourseInfo.getStudyPersonNum() + "</font>人在学"));
        // Left blank until successFoundDetail sets it from the detail's job.
        mTvTeacherType.setText("");

        VocImageLoader.getInstance().displayImage(mCourseInfo.getCourseCover(), mIvCourseCover, MyDisplayImageOptions.getCourseImageOption(), null, null);
    }

    /**
     * 设置当前页面显示状态
     */
    public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType currentSwitch) {
        // All three panels are hidden first, so only the panel chosen below is visible after the
        // switch.
        mLoadingView.setVisibility(View.GONE);
        mRlMainView.setVisibility(View.GONE);
        mNoInterNet.setVisibility(View.GONE);

        switch (currentSwitch) {
            case loading:
                // Every switch to loading sends a new detail request, so both the constructor and
                // reload fetch the detail again.
                mManager.requestFoundDetail(mCourseInfo.getCourseId());
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInterNet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mRlMainView.setVisibility(View.VISIBLE);
                // The entry animation plays only while no detail has been stored;
                // successFoundDetail stores it after switching, so the first detail plays it.
                if (mFoundDetailInfo == null) {
                    Animation inAnim = AnimationUtils.loadAnimation(mContext,
                            R.anim.main_page_in);
                    // Keeps the animation's final state after it ends instead of snapping back.
                    inAnim.setFillAfter(true);
                    mRlMainView.startAnimation(inAnim);
                }
                break;
        }
    }

    @Override
    public void successFoundList(List<BeanCourseInfo> courseInfoList) {

    }

    /**
     * COURSE_TEACHER_CAN_NOT_JOIN, COURSE_HAS_NOT and COURSE_JOIN_TIMEOUT only show a toast and
     * keep the current panel; any other code also switches to the no-network view.
     */
    @Override
    public void requestErr(int errCode) {
        switch (errCode) {
            case Manager_FrgTabMain_Found.COURSE_TEACHER_CAN_NOT_JOIN:
                ToastUtil.showShort(mContext, "主持教师不能参加！");
                break;
            case Manager_FrgTabMain_Found.COURSE_HAS_NOT:
                ToastUtil.showShort(mContext, "该课程不存在！");
                break;
            case Manager_FrgTabMain_Found.COURSE_JOIN_TIMEOUT:
                ToastUtil.showShort(mContext, "请求超时！");
                break;
            default:
                ToastUtil.showShort(mContext, "请求超时！");
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
                break;
        }

        // Runs for every error code, re-enabling the join button that onClick disables before it
        // calls joinStudy.
        mTvJoinCourse.setEnabled(true);
    }

    @Override
    public void successFoundDetail(BeanFoundDetailInfo foundDetailInfo) {
        mTvTeacherName.setText(foundDetailInfo.getDisplayName());
        mTvStudyNum.setText(Html.fromHtml("<font color=\"#3BBD9E\">" + foundDetailInfo.getStudyCount() + "</font>人在学"));
        mTvTeacherType.setText(foundDetailInfo.getJob());
        // A content value that is empty, or that is the literal text "null", counts as missing;
        // both cases show the placeholder description instead.
        if (!StringUtils.isEmpty(foundDetailInfo.getContent()) && !StringUtils.isEqual("null", foundDetailInfo.getContent())) {
            mTvCourseDescription.setText(foundDetailInfo.getContent());
        } else {
            mTvCourseDescription.setText("暂无课程简介！");
        }

        VocImageLoader.getInstance().displayImage(foundDetailInfo.getAvatorUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);

        // Only the label changes here; onClick reads isStudy from the stored detail to choose
        // between entering the course and joining it.
        if (foundDetailInfo.isStudy()) {
            mTvJoinCourse.setText("已参加！进入学习");
        } else {
            mTvJoinCourse.setText("参加该课程");
        }

        VocImageLoader.getInstance().displayImage(foundDetailInfo.getCourseCover(), mIvCourseCover, MyDisplayImageOptions.getCourseImageOption(), null, null);

        mTreeView.initDatas(foundDetailInfo);
        // Called after every field and the tree are filled, so the content panel appears complete.
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
        this.mFoundDetailInfo = foundDetailInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvActFoundDetailJoin:
                // A user who is not logged in goes to login without the detail being read; the
                // logged-in branch reads mFoundDetailInfo, which successFoundDetail sets.
                if (!ManagerActLogin.checkIsLogin()) {
                    JumpManager.jump2Login(mContext);
                } else {
                    if (mFoundDetailInfo.isStudy()) {
                        JumpManager.jump2CourseDetailPageByFound(mContext, mCourseInfo);

                        // After the jump into the course, a CLOSE_PAGE event is posted for
                        // subscribers of the default EventBus.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setKey(CLOSE_PAGE);
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        mManager.joinStudy(mCourseInfo.getCourseId());
                        // Disabled to block repeat join requests until successFoundJoinStudy or
                        // requestErr enables it again.
                        mTvJoinCourse.setEnabled(false);
                    }
                }
                break;
            // The back icon casts the context to ActivityFoundDetail, so this page must be hosted
            // by that activity or the cast throws ClassCastException.
            case R.id.IvCourseDetailHeaderLeft:
                ((ActivityFoundDetail) mContext).onBackPressed();
                break;
        }
    }

    @Override
    public void successFoundJoinStudy() {
        // Marks the stored detail as joined, so a later tap on the button enters the course
        // instead of sending another join request.
        mFoundDetailInfo.setStudy(true);
        mTvJoinCourse.setText("已参加，进入学习");

        JumpManager.jump2CourseDetailPageByFound(mContext, mCourseInfo);
        mTvJoinCourse.setEnabled(true);

        MessageEvent messageEvent = new MessageEvent();
        // After a new join, posts a MessageEvent under a key separate from CLOSE_PAGE.
        messageEvent.setKey("zhijiaoyunrefreshpage");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void reload() {
        // Called by the NoInternet view that initView registered; switching to loading sends the
        // detail request again.
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }
}
