/*
 * Builds a two-tab course view from a RadioGroup of two buttons, a ViewPager with a notice page
 * and a courseware page, and a half-width indicator bar that slides under the checked button.
 * Nothing is set up until setInfo stores the course and runs initView. The context must be a
 * FragmentActivity, because both its window manager and its support FragmentManager are used.
 * Checking a button moves the pager, animates the indicator from currentIndicatorLeft and swaps
 * the text colours. Swiping the pager clicks the matching button, so both paths meet in
 * onCheckedChanged. The view opens on the second tab.
 */
package com.iflytek.ahceo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.fragment.FrgCourseNotice;
import com.iflytek.ahceo.fragment.FrgCourseware;

public class TabView extends LinearLayout {


    private View mView;
    private ViewPager mTabViewPager;
    private TabFragmentPagerAdapter mVpAdapter;
    private RadioGroup mRgTab;
    private String[] mTabTitles = {"公告", "课件"};
    private RadioButton mRadioTab1;
    private RadioButton mRadioTab2;
    private RelativeLayout mRlIndicator;
    /**
     * The x position, in pixels, that the next indicator animation starts from. onCheckedChanged
     * and the first layout pass set it to the left edge of the tab just moved to.
     */
    private int currentIndicatorLeft = 0;
    private Context mContext;
    private BeanCourseInfo mInfo;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the root attaches the inflated layout here and returns this view itself,
        // so initView finds the children through mView.
        mView = inflate(context, R.layout.view_tabview, this);
    }

    /**
     * The tabs do nothing until this is called, because all setup happens in initView. Pages read
     * mInfo at the moment the adapter creates them.
     */
    public void setInfo(BeanCourseInfo info) {
        mInfo = info;
        initView();
    }

    private void initView() {
        mRgTab = (RadioGroup) mView.findViewById(R.id.view_rgTab);
        mTabViewPager = (ViewPager) mView.findViewById(R.id.view_tabVP);
        mRlIndicator = (RelativeLayout) mView.findViewById(R.id.view_tab_rlIndicator);
        // The buttons are taken by their place in the RadioGroup, because their layout ids are gone
        // after the first call: the ids are reset to 0 and 1 so that the checkedId in
        // onCheckedChanged doubles as the page index and the child index in the RadioGroup.
        mRadioTab1 = (RadioButton) mRgTab.getChildAt(0);
        mRadioTab2 = (RadioButton) mRgTab.getChildAt(1);
        mRadioTab1.setId(0);
        mRadioTab1.setTextColor(getResources().getColor(R.color.mainColor));
        mRadioTab2.setId(1);
        mRadioTab1.setText(mTabTitles[0]);
        mRadioTab2.setText(mTabTitles[1]);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Gives each tab half the screen width in pixels; for example, a 1080-pixel-wide screen
        // gives a 540-pixel indicator.
        int width = outMetrics.widthPixels / 2;
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) mRlIndicator.getLayoutParams(); //取指示器当前的布局参数
        indicatorParams.width = width;// 控件的宽强制设成指定的宽度
        mRlIndicator.setLayoutParams(indicatorParams); //使设置好的布局参数应用到指示器
        mVpAdapter = new TabFragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager());
        mTabViewPager.setAdapter(mVpAdapter);
        mRadioTab2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only once, after the first layout,
                // when getLeft returns real positions.
                mRadioTab2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentIndicatorLeft = mRadioTab2.getLeft();// 指示器一上来就移到选项二
                // Start and end are the same x, so with fill-after this zero-length translation
                // just parks the indicator under the second button; with a left edge of 540 it
                // runs from 540 to 540.
                TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, mRadioTab2.getLeft(), 0f, 0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);// 动画执行的时长，ms为单位
                animation.setFillAfter(true);
                mRlIndicator.startAnimation(animation);
            }
        });
        // The listeners are set before performClick so that the click reaches onCheckedChanged,
        // which selects page 1 and colours the second button.
        setListener();
        mRadioTab2.performClick();
    }

    private void setListener() {
        mTabViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clicking a button that is already checked does not raise onCheckedChanged again.
                // Calling setCurrentItem on the page already shown raises no new onPageSelected.
                // Because of both, the two listeners do not call each other in a loop.
                if (mRgTab != null && mRgTab.getChildCount() > position) {
                    ((RadioButton) mRgTab.getChildAt(position)).performClick();
                }

            }
        });
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("NewApi")
            public void onCheckedChanged(RadioGroup group, int checkedId) {// checkedId 即选项的下标（按钮 id 被设为 0 和 1）
                if (mRgTab.getChildAt(checkedId) != null) {
                    // Slides from the previous left edge to the checked button's. For example,
                    // with tabs at 0 and 540, checking the first tab animates from 540 to 0 and
                    // leaves currentIndicatorLeft at 0.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) mRgTab.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);// 动画执行的时长，ms为单位
                    animation.setFillAfter(true);
                    if (checkedId == mRadioTab1.getId()) {
                        mRadioTab1.setTextColor(getResources().getColor(R.color.mainColor));
                        mRadioTab2.setTextColor(getResources().getColor(R.color.font_main_color));
                    } else {
                        mRadioTab1.setTextColor(getResources().getColor(R.color.font_main_color));
                        mRadioTab2.setTextColor(getResources().getColor(R.color.mainColor));
                    }
                    mRlIndicator.startAnimation(animation);

                    mTabViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) mRgTab.getChildAt(checkedId)).getLeft();

                }
            }
        });
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // The page count follows mTabTitles, which must stay in step with the cases in
            // getItem.
            return mTabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the FragmentManager holds none for
            // that position, so mInfo is read under the key zhijiaoyunJump2CourseDetail when each
            // page is first created.
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new FrgCourseNotice();
                    break;
                case 1:
                    fragment = new FrgCourseware();
                    break;
            }
            Bundle args = new Bundle();
            args.putSerializable("zhijiaoyunJump2CourseDetail", mInfo);
            fragment.setArguments(args);
            return fragment;
        }


    }
}
