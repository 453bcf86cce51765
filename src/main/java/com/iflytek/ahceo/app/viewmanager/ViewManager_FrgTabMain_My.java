/*
 * Drives the "my courses" tab: it picks which of five views to show (login prompt, no-courses
 * view, course list, loading, no network) and loads course pages through a Manager_FrgTabMain_My
 * that is built with this object as its callback. Requests carry the current page, course type and
 * study-year values; results come back through successViewOpration or failueViewOpration, which
 * append on load-more and replace the list on refresh. mIsLoadeMore and mPage carry state between
 * a request and its callback. The header row hosts a course-type selector popup and a carousel of
 * recent courses filled by recentCourseSuccess.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.interfaces.IMyCourseOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.NetUtil;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.FastLoginView;
import com.iflytek.ahceo.view.ImageCycleView;
import com.iflytek.ahceo.view.NewLoadingHasAnim;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.NoStudyView;
import com.iflytek.ahceo.view.PpwMyCourseSelect;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class ViewManager_FrgTabMain_My extends BaseViewManager implements AdapterView.OnItemClickListener, IMyCourseOpration, NoInternet.IReload,PpwMyCourseSelect.IMyCourseSwitch, XListView.IXListViewListener{

    private NewLoadingHasAnim mLoadingView;
    private FastLoginView mFastLoginView;
    private XListView mListView;
    private NoStudyView mNoStudyView;
    private NoInternet mNoInternet;
    private Manager_FrgTabMain_My mManager;
    private TextView mTvSwitchType;
    private ImageCycleView mCycleView;
    private ImageView mImageNoCycleView;
    private LinearLayout mLiSwitchType;
    private Resources mRes;
    private GeneralAdapter<BeanCourseInfo> mAdapter;
    private List<BeanCourseInfo> mList;
    /**
     * Toggled between 1 and 0 by switchTerm and sent with every request.
     */
    private int mCurrentStudyYear = 1; // 学期
    /**
     * Course-type code: 0, 1 and 2 each map to a selector label in initListViewHeaderView and
     * switchCourse; starts at 2.
     */
    private int mCurrentType = 2; // 课程类型
    /**
     * 1-based page number: reset to 1 by onRefresh, advanced by onLoadMore, stepped back when a
     * load-more fails.
     */
    private int mPage = 1; // 页数
    //轮播图点击与图片加载
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView, BeanCourseInfo info) {
            // Tapping a carousel slide opens the detail page for the course bound to that slide.
            JumpManager.jump2CourseDetailPage(mContext,info);

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            VocImageLoader.getInstance().displayImage(imageURL, imageView, MyDisplayImageOptions.getCourseImageOption(),null,null);
        }
    };
    /**
     * True while footerView is detached from the list, so the footer is re-added only after it was
     * removed and never added twice.
     */
    private boolean mIsRemoveFooterView = false;
    /**
     * Set by onRefresh/onLoadMore and read by the result callbacks to choose between appending
     * rows and replacing them.
     */
    private boolean mIsLoadeMore = false;
    //脚布局
    View footerView;
    /**
     * 切换学期
     */
    public String switchTerm() {
        // Flips the study year, reloads from page 1, and returns the label that goes with the new
        // value.
        String title = "";
        if (1 == mCurrentStudyYear){
            mCurrentStudyYear = 0;
             title = "本学期";
            onRefresh();
        } else {
            mCurrentStudyYear = 1;
             title = "其他学期";
            onRefresh();
        }
        return title;
    }

    public ViewManager_FrgTabMain_My(Context context, View view){
        mContext = context;
        mView = view;
        // The context and root view are assigned first because initView reads them; mManager is
        // created before initView because the loading state calls mManager.request.
        mRes = mContext.getResources();
        mManager = new Manager_FrgTabMain_My(this);
        initView();
    }

    private void initView() {
        mFastLoginView = (FastLoginView) findvViewByID(R.id.flv_act_tab_main_my);
        mNoStudyView = (NoStudyView) findvViewByID(R.id.nsv_act_tab_main_my);
        mLoadingView = (NewLoadingHasAnim) findvViewByID(R.id.loading_act_tab_main_my);
        mNoInternet = (NoInternet) findvViewByID(R.id.noInternet_act_tab_main_my);
        mListView = (XListView) findvViewByID(R.id.lv_act_tab_main_my);
        mNoInternet.registerInterface(this);
        initListView();
        // Not logged in shows the login prompt; logged in with no network shows the no-network
        // page; otherwise the loading state also fires the first page request.
        if (ManagerActLogin.checkIsLogin()){
            //已经登陆
            if (NetUtil.getNetworkState(mContext) == NetUtil.NETWORN_NONE){
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
            }else {
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
            }
        }else {
            setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notLogin);
        }
    }

    private void initListView() {
        mListView.setXListViewListener(this);
        // Load-more starts enabled and is later turned off or on by each result, depending on
        // whether data came back.
        mListView.setPullLoadEnable(true);
        initListViewHeaderView();
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        // These two resource strings are fetched once and wrap the total count in each row, so
        // completed 3 of 10 shows "3" next to slash + "10" + closingParen.
        final String slash = mRes.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3_1);
        final String closingParen = mRes.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3);
        mList = new ArrayList<BeanCourseInfo>();
        mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList, R.layout.item_listview_course) {
            @Override
            public void initItemView(ViewHolder vh, BeanCourseInfo item, int position) {
                vh.setText(R.id.tv_item_CourseTitle, item.getTitle());
                vh.setText(R.id.tv_item_CourseProgressPercent2, item.getCourseCompleted()+"");
                vh.setText(R.id.tv_item_CourseProgressPercent3, slash + item.getCourseTotal() + closingParen);
                vh.setProgress(R.id.pg_item_Course, item.getProgress());
                ImageView imageView = (ImageView) vh.getView(R.id.iv_itemCourseCover);
                VocImageLoader.getInstance().displayImage(item.getCourseCover(),imageView,MyDisplayImageOptions.getCourseImageOption(),null,null);
            }
        };
        // The header added earlier shifts row positions, so onItemClick resolves items through
        // parent.getAdapter() rather than mList.
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化headerview
     */
    private void initListViewHeaderView(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.include_headerview_carouse, mListView, false);// 加載list的頭布局
        headerView.findViewById(R.id.v_frg_my_myCourse_selectHr);
        mTvSwitchType = (TextView) headerView.findViewById(R.id.tvfrgActMainMy_Select);
        mLiSwitchType = (LinearLayout) headerView.findViewById(R.id.lifrgActMainMy_Select);
        // Sets the selector label for the starting type; a code outside 0 to 2 leaves the text
        // unchanged.
        switch (mCurrentType){
            case 0:
                mTvSwitchType.setText("未修课程");
                break;
            case 1:
                mTvSwitchType.setText("已修课程");
                break;
            case 2:
                mTvSwitchType.setText("在修课程");
                break;
        }

        mTvSwitchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the label and its container open the same popup anchored to the label,
                // passing the current type and this object, whose switchCourse receives the
                // choice.
                PpwMyCourseSelect ppwMyCourseSelect = new PpwMyCourseSelect(mContext,
                        ViewManager_FrgTabMain_My.this,mCurrentType);
                ppwMyCourseSelect.showAsDropDown(mTvSwitchType);
            }
        });
        mLiSwitchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PpwMyCourseSelect ppwMyCourseSelect = new PpwMyCourseSelect(mContext,
                        ViewManager_FrgTabMain_My.this,mCurrentType);
                ppwMyCourseSelect.showAsDropDown(mTvSwitchType);
            }
        });
        mCycleView = (ImageCycleView) headerView.findViewById(R.id.view_imageCycleView_my);
        mImageNoCycleView = (ImageView) headerView.findViewById(R.id.iv_No_CycleView);
        // Added as non-selectable so taps on the header produce no item click.
        mListView.addHeaderView(headerView, null, false);

        // Attached at start-up; successViewOpration removes it whenever rows are present and
        // restores it when the list is empty.
        footerView = inflater.inflate(R.layout.footer_listview_my, mListView, false);
        mListView.addFooterView(footerView, null, false);
    }

    @Override
    public void failueViewOpration() {
        // Stops the pull-to-refresh or load-more indicator before the error is handled.
        mListView.refreshComplete();
        // With nothing on screen a failure falls back to the no-network page and disables paging;
        // with rows already shown they stay, only a toast appears and a failed load-more's page is
        // taken back.
        if (mList == null || mList.size() == 0) {
            mListView.setPullLoadEnable(false);
            setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
        } else {
            ToastUtil.showShort(mContext,"网络错误！");
            if (mIsLoadeMore) mPage--;
        }
    }
    /**
     * 清理瞬间使用的资源
     */
    public void clearDataWhenExit(){
        // Only the backing list and page are reset; the adapter is not notified here.
        mList.clear();
        mPage = 1;
    }

    @Override
    public void successViewOpration(List<BeanCourseInfo> data) {
        mListView.refreshComplete();
        // A null result disables paging and shows the no-network page only when no rows are on
        // screen yet.
        if (data == null) {
            ToastUtil.showShort(mContext, "解析错误！");
            mListView.setPullLoadEnable(false);
            if (mList.size() == 0)
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
        } else {
            // An empty page is treated as the end of the data, so load-more is turned off until a
            // later non-empty result.
            if(data.size() ==0){
                mListView.setPullLoadEnable(false);
            }else {
                mListView.setPullLoadEnable(true);
            }
            if (mIsLoadeMore){
                mList.addAll(data);
            }else {
                mList.clear();
                // On refresh mList becomes the received list itself, so later load-mores append
                // into that list.
                mList = data;
            }
            mAdapter.setList(mList);
            // Both branches show the list; they differ only in the footer, which is kept with zero
            // rows and removed once rows exist.
            if (mList.size() == 0) {
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
                if (mIsRemoveFooterView){
                    mListView.addFooterView(footerView,null,false);
                    mIsRemoveFooterView = false;
                }
            } else {
                mListView.removeFooterView(footerView);
                mIsRemoveFooterView = true;
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
            }
        }
    }

    @Override
    public void successViewOpration() {

    }

    @Override
    public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType switchType) {
        // Every state view is hidden first so exactly one of the five is visible afterwards.
        mFastLoginView.setVisibility(View.GONE);
        mNoStudyView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (switchType){
            case noData:
                mNoStudyView.setVisibility(View.VISIBLE);
                break;
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                 // 请求数据
                 mManager.request(mPage,mCurrentType,mCurrentStudyYear);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        mManager.request(mPage,mCurrentType,mCurrentStudyYear);
        // The flag is set after the request call; the result callback reads it to replace rather
        // than append.
        mIsLoadeMore = false;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Page is advanced before the request; failueViewOpration rolls it back when the
        // load-more fails, so the next attempt asks for the same page again.
        mPage++ ;
        mManager.request(mPage,mCurrentType,mCurrentStudyYear);
        // Marks the request as a load-more so a success appends and a failure rolls mPage back.
        mIsLoadeMore = true;
    }

    @Override
    public void reload() {
        // Called by the no-network view's retry; it goes through the loading state, which
        // re-requests the current page.
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The adapter from parent includes the header, so position maps to the right course
        // without subtracting one.
        BeanCourseInfo bean = (BeanCourseInfo) adapter.getItem(position);
        JumpManager.jump2CourseDetailPage(mContext, bean);
    }

    /*最近课程轮播*/
    @Override
    public void recentCourseSuccess(List<BeanCourseInfo> cycleArrays) {
        // A null list changes nothing; an empty one shows the placeholder image instead of the
        // carousel.
        if (cycleArrays != null){
            ArrayList<BeanCourseInfo> list = (ArrayList<BeanCourseInfo>) cycleArrays;
            if (list.size() == 0){
                mImageNoCycleView.setVisibility(View.VISIBLE);
                mCycleView.setVisibility(View.GONE);
            } else {
                mImageNoCycleView.setVisibility(View.GONE);
                mCycleView.setVisibility(View.VISIBLE);
                mCycleView.setImageResources(list, mAdCycleViewListener);
            }
        }
    }
    @Override
    public void recentCourseErr(int resultError) {
        // Only a toast is shown; the carousel keeps whatever it displayed before.
        ToastUtil.showShort(mContext, "加载失败！");
    }
    // 切换课程栏目
    @Override
    public void switchCourse(int type) {
        // The new type must be stored before onRefresh so the reload requests it.
        mCurrentType = type;
        // Reloads from page 1, replacing the old type's rows.
        onRefresh();

        // The label is updated after the reload is started; an unknown code keeps the old label.
        switch (type){
            case 0:
                mTvSwitchType.setText("未修课程");

                break;
            case 1:
                mTvSwitchType.setText("已修课程");

                break;
            case 2:
                mTvSwitchType.setText("在修课程");

                break;

        }
    }
}
