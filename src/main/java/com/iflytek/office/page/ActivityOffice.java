/*
 * Shows a document as a swipeable series of page images, one fragment per preview path. onCreate
 * reads the document info from the intent and takes its preview paths, then initView wires the
 * views, the page-change listener and the adapter, and posts a study-state message. The adapter
 * and the page counter both read the shared path array, so it must be set before initView runs.
 * The array's length is both the page count and the counter's denominator.
 */
package com.iflytek.office.page;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.office.other.BeanLibraryMsgInfo;
import com.iflytek.office.other.BeanOfficeInfo;
import com.iflytek.office.other.GlarryViewPager;
import com.iflytek.playvideo.R;

/**
 * Description:   打开文档界面
 */
public class ActivityOffice extends FragmentActivity implements View.OnClickListener{
    /**
     * 图片地址列表
     */
    public static final String SRC_ARRAY_TAG = "srcArray";

    /**ViewPager适配器*/
    private TabFragmentPagerAdapter mAdapter;
    /**ViewPager*/
    private GlarryViewPager mViewPager;
    /**标题*/
    private TextView mTvTitle;
    /**后退*/
    private LinearLayout mLiImgBack;
    /**图片链接地址列表*/
    public String[] mArrayImgSrc;
    /**百分比*/
    private TextView mTvPercentage;
    /* 文档信息 */
    private BeanOfficeInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);
        // The info object and its preview path array must both be present, since the array's
        // length is read below without a null check.
        mInfo = (BeanOfficeInfo) getIntent().getSerializableExtra("jump2office");
        mArrayImgSrc = mInfo.getPreviewPath();
        initView();
    }

    public void initView(){
        mViewPager = (GlarryViewPager) findViewById(R.id.wv_img_click_vp);
        mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
        mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
        mTvTitle = (TextView) findViewById(R.id.tvOfficeTitle);
        mTvTitle.setText(mInfo.getTitle());
        // With an empty array the counter stays blank, and getCount returns zero so the pager
        // shows no page.
        if (mArrayImgSrc.length > 0){
            mTvPercentage.setText("1/" + mArrayImgSrc.length);
        } else {
            mTvPercentage.setText("");
        }
        mLiImgBack.setOnClickListener(this);

        setListener();

        // The inner adapter reads the mArrayImgSrc field on each call, so replacing the array
        // changes what later calls return.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // After the views are ready, a message with key "KEY_MSG_UPDATE_STUDY_STATE" is built from
        // the document's cell id and course id and passed on through EventBus.getDefault().post(info).
        BeanLibraryMsgInfo info = new BeanLibraryMsgInfo();
        info.setKey("KEY_MSG_UPDATE_STUDY_STATE");
        info.setResid(mInfo.getCellId());
        info.setCourseId(mInfo.getCourseId());
        EventBus.getDefault().post(info);

    }

    /**
     * 设置事件监听器
     */
    private void setListener(){

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting position 2 of 5 pages shows "3/5".
                mTvPercentage.setText(position+1 + "/" + mArrayImgSrc.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back control is handled; it closes the activity, and every other id is ignored.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 适配器
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * 构造函数
         */
        public TabFragmentPagerAdapter(FragmentManager fm){
            super(fm);
            notifyDataSetChanged();
        }

        /**
         * 获取fragment
         * @param position 位置
         * @return fragment
         */
        @Override
        public Fragment getItem(int position){
            // Each call builds a new FrgOffice whose argument is the path at that position, under
            // the key FrgOffice reads back in onActivityCreated.
            Fragment fragment = new FrgOffice();

            Bundle bundle = new Bundle();
            bundle.putString("jump2office", mArrayImgSrc[position]);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as gone on a data-set
            // change, so each is destroyed and rebuilt through getItem.
            return POSITION_NONE;
        }

        /**
         * 获取当前页面数
         */
        @Override
        public int getCount( ){
            return mArrayImgSrc.length;
        }
    }

}
