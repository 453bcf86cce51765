/*
 * Runs the course-discovery screen: a paged, pull-to-refresh course list with four panels
 * (loading, list, no data, no network), of which only one is shown at a time. The constructor
 * builds the list and adapter, then switches to the loading panel, which sends the request for
 * page 1. onRefresh and onLoadMore set mPage and mIsLoadeMore before asking mManager for a page.
 * The answer comes back through successFoundList or requestErr, which read those two fields to
 * decide whether to replace or append, and which panel to show.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;
import com.iflytek.ahceo.interfaces.IFoundOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_Found;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.NewLoadingHasAnim;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.NoStudyView;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgTabMain_Found extends BaseViewManager implements AdapterView.OnItemClickListener , IFoundOpration ,NoInternet.IReload, XListView.IXListViewListener{

    private NoStudyView mNoStudyView;
    private NewLoadingHasAnim mLoadingView;
    private NoInternet mNoInternet;
    private XListView mListView;
    /**
     * Items the adapter shows; a refresh replaces this reference with the received list, and a
     * load-more appends to it.
     */
    private List<BeanCourseInfo> mList;
    private GeneralAdapter<BeanCourseInfo> mAdapter;

    // 是否是大学堂
    private boolean mIsSchoolCourse;

    private Resources mRes;
    /**
     * One-based number of the page last requested; the loading panel re-requests it.
     */
    private int mPage = 1;
    /**
     * True when the pending request came from onLoadMore; this decides append versus replace and
     * whether an error rolls mPage back.
     */
    private boolean mIsLoadeMore = false;

    private Manager_FrgTabMain_Found mManager;

    public ViewManager_FrgTabMain_Found(Context ctx, boolean isSchoolCourse) {
        mContext = ctx;
        mRes = mContext.getResources();
        mIsSchoolCourse = isSchoolCourse;
        // Must be created before initView, because initView ends by switching to loading, which
        // calls mManager.request.
        mManager = new Manager_FrgTabMain_Found(this);
        initView();
    }

    private void initView() {
        mNoStudyView = (NoStudyView) actFindViewByID(R.id.nsv_act_tab_main_found);
        mLoadingView = (NewLoadingHasAnim) actFindViewByID(R.id.loading_act_tab_main_found);
        mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_found);
        mListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_found);

        // 网络监听
        mNoInternet.registerInterface(this);
        // The list and adapter are built before the first request, so they exist when the response
        // callbacks touch mList.
        initListView();
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }


    public void clearDataWhenExit(){
        // Empties the shown items and rewinds paging so the next request starts at page 1;
        // mIsLoadeMore is left unchanged.
        mList.clear();
        mPage = 1;
    }

    public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType type){
        // All four panels are hidden first so that exactly one is visible after the switch.
        mNoStudyView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (type){
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;

            case loading:
                // Switching to loading also fetches the page in mPage, so reload and the first
                // load both go through this case.
                mManager.request(mPage, mIsSchoolCourse);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case noData:
                mNoStudyView.setVisibility(View.VISIBLE);
                break;

            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initListView(){
        mListView.setPullLoadEnable(true);
        // This object receives pull-down refresh and pull-up load-more through onRefresh and
        // onLoadMore.
        mListView.setXListViewListener(this);
        initListViewAdapter();
    }
    private void initListViewAdapter() {
        mList = new ArrayList<BeanCourseInfo>();
        mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList, R.layout.item_listview_course_found) {
            @Override
            public void initItemView(ViewHolder holder, BeanCourseInfo item, int position) {
                holder.setText(R.id.tv_item_CourseTitle_found, item.getTitle());
                holder.setText(R.id.tv_item_CourseSchool_found, item.getSchoolName());
                // The study count is concatenated with an empty string to turn the number into
                // text for setText.
                holder.setText(R.id.tv_itemCourseStudyNum_found, item.getStudyPersonNum() + "");
                holder.setText(R.id.tv_itemCourseStudyTeacherName_found, item.getTeacherName());
                ImageView iv = (ImageView) holder.getView(R.id.iv_itemCourseCover_found);
                VocImageLoader.getInstance().displayImage(item.getCourseCover(),iv, MyDisplayImageOptions.getCourseImageOption(),null, null);
            }
        };
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void reload() {
        // 网络恢复的通知
       setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the load-more flag, so the response replaces the whole list
        // instead of appending.
        mPage = 1;
        mIsLoadeMore = false;
        mManager.request(mPage,mIsSchoolCourse);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; requestErr rolls it back when the load-more
        // fails, so the next load-more asks for the same page again.
        mPage++;
        mIsLoadeMore = true;
        mManager.request(mPage,mIsSchoolCourse);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter rather than mList[position], so any header
        // rows the list adds are accounted for.
        Adapter adapter = parent.getAdapter();
        BeanCourseInfo beanCourseInfo = (BeanCourseInfo) adapter.getItem(position);
        JumpManager.jump2FoundDetailPage(mContext,beanCourseInfo);
    }

    @Override
    public void successFoundList(List<BeanCourseInfo> infos) {
        // Ends the pull animation first, whatever the outcome.
        mListView.refreshComplete();
        // A null list means the response could not be parsed: further load-more is disabled, and
        // the screen only changes if nothing is listed yet.
        if (infos == null){
            ToastUtil.showShort(mContext,"解析错误！");
            mListView.setPullLoadEnable(false);
            if (this.mList.size() == 0){
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
            }
        }
        else {
            // An empty page is taken as the end of the data. Example: refresh gives 10 items, then
            // a load-more gives 0, so pull-load is turned off and the 10 items stay shown.
            if (infos.size() == 0){
                mListView.setPullLoadEnable(false);
            }
            else {
                mListView.setPullLoadEnable(true);
            }

            if (mIsLoadeMore){
                this.mList.addAll(infos);
            }
            else {
                // The old list is emptied, then the received list becomes mList; later load-mores
                // append into that received list.
                this.mList.clear();
                this.mList = infos;
            }

            // An empty result with nothing listed shows the no-data panel.
            mAdapter.setList(this.mList);
            if (this.mList.size() != 0){
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
            } else {
                setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.noData);
            }
        }
    }


    @Override
    public void requestErr(int code) {
        // Stops the refresh or load-more animation before choosing what to show.
        mListView.refreshComplete();
        // With nothing on screen the error replaces the list with the no-network panel; otherwise
        // the existing items stay, only a toast is shown, and a failed load-more's page is taken
        // back.
        if (mList == null || mList.size() == 0){
            setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
        }
        else{
            ToastUtil.showShort(mContext,"网络错误！");
            if (mIsLoadeMore) mPage--;

        }

    }

    @Override
    public void successFoundDetail(BeanFoundDetailInfo info) {

    }

    @Override
    public void successFoundJoinStudy() {

    }
}
