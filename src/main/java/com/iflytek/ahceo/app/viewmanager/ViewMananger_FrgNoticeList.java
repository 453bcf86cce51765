/*
 * Shows the notice list for one course: the constructor takes the course from the bundle, requests
 * its notices through ManagerFrgCourseNoticeList, and requestNoticeSuccess puts the returned list
 * into the adapter. Tapping a row opens that notice's page.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.ICourseNoticeListOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerFrgCourseNoticeList;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程公告列表
 */
public class ViewMananger_FrgNoticeList extends BaseViewManager implements AdapterView.OnItemClickListener,ICourseNoticeListOpration{
    private ListView mListView;
    private ManagerFrgCourseNoticeList mManager;
    private List<BeanCourseNoticeInfo> mList;
    private GeneralAdapter<BeanCourseNoticeInfo> mAdapter;
    private BeanCourseInfo mCourseInfo;
    public ViewMananger_FrgNoticeList(Context context, View view, Bundle bundle) {
        mContext = context;
        mView = view;
        // The course must be stored under this key in the bundle; its id is used for the request
        // below.
        mCourseInfo = (BeanCourseInfo)bundle.getSerializable("zhijiaoyunJump2CourseDetail");
        mManager = new ManagerFrgCourseNoticeList(this);
        initView();

        // The request is sent after initView so the adapter and list exist when the result
        // arrives.
        mManager.requestNoticeList(mCourseInfo.getCourseId());
    }

    private void initView() {
        mListView = (ListView) findvViewByID(R.id.lv_courseNotice);
        mList = new ArrayList<BeanCourseNoticeInfo>();
        mAdapter = new GeneralAdapter<BeanCourseNoticeInfo>(mContext, mList, R.layout.item_listview_course_notice) {
            @Override
            public void initItemView(ViewHolder vh, BeanCourseNoticeInfo item, int position) {
                vh.setText(R.id.itemCourseNoticeTitle, item.getTitle());
                vh.setText(R.id.itemCourseNoticeTime, item.getPublishTime()+"");
            }
        };
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Leaves every field unset; nothing is initialised or requested.
     */
    public ViewMananger_FrgNoticeList(){
    }
    @Override
    public void requestNoticeSuccess(List<BeanCourseNoticeInfo> data) {
        if (data == null) {
            ToastUtil.showShort(mContext, "解析错误！");
        } else {
            mList.clear();
            // mList now refers to the received list, which onItemClick indexes; the adapter gets
            // it only when it is non-empty.
            mList = data;
            if (mList.size() != 0) {
                mAdapter.setList(mList);
            }
        }
    }

    @Override
    public void requestErr(int resultError) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so position indexes mList directly.
        BeanCourseNoticeInfo info = mList.get(position);
        JumpManager.jump2CourseNoticePage(mContext,info);
    }
}
