/*
 * Runs a class-test screen. The constructor reads the resource, the parse flags, the activity id
 * and a start page from a Bundle, then enters the loading state. Loading asks
 * Manager_ActCourseClassTest for either plain test data or parsed (review) data. The manager
 * answers through the ICourseClassTestOpration callbacks, which store the question list, show the
 * main page and bind a pager with one fragment per question. The header's right button and
 * clickAnswer open and close an animated answer card built from the same list, and the no-internet
 * view's reload reruns the loading request.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.FrgActivityClassTest;
import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.fragment.FrgCourseClassTestItem;
import com.iflytek.ahceo.fragment.FrgCourseClassTestItemParse;
import com.iflytek.ahceo.interfaces.ICourseClassTestOpration;
import com.iflytek.ahceo.manager.Manager_ActCourseClassTest;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.ahceo.view.AnswerCardView;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.NoInternet.IReload;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.office.other.GlarryViewPager;

import java.util.List;

/**
 * 
 * @ClassName: ViewManager_ActCourseClassTest 
 * @Description: 课堂测试viewmanager 
 *
 */
public class ViewManager_ActCourseClassTest extends BaseViewManager implements OnClickListener, ICourseClassTestOpration,IReload{
	/**
	 * Set once in the constructor; it selects both the request made while loading and the fragment
	 * class each pager page uses.
	 */
	private boolean isTestParse = false;
	/**
	 * Read from the bundle only when isTestParse is true, so it stays false for a plain test.
	 */
	private boolean mIsErrParse = false;
	/**
	 * Stays empty unless the bundle holds a value that StringUtils.isEmpty does not reject.
	 */
	private String actid = "";
	/** 课程对象 */
	private BeanResource mResourceInfo;
	private LoadingViewTxt mLoading; 											//loading界面
	private LinearLayout mMainPage;												//主页
	private NoInternet mNoInternet;
	private ImageView mBaseImgHeaderRight;
	private LinearLayout liHeaderLeft;
	private LinearLayout liHeaderRight;
	private TextView mTvTopTitle;
	private GlarryViewPager mViewPager;
	private TextView mTvPercentage;
	private TextView mTvTitle;
	private AnswerCardView mAnswerCard;
	
	private Manager_ActCourseClassTest mManager;
	/**
	 * Null until a success callback stores it; the adapter, check and the page listener assume it
	 * is set, and onClick tests it for null.
	 */
	private List<BeanClassTestInfo> mList;
	/**
	 * Kept in step with the pager by the page listener; check reads it to move one page forward.
	 */
	int currentPosition;
	/**
	 * Taken when the screen is built and handed to the answer card each time it opens.
	 */
	private long enterTime;
	private TabFragmentPagerAdapter mAdapter;
	public ViewManager_ActCourseClassTest(Bundle bundle,Context context) {
		this.mContext = context;
		mResourceInfo = (BeanResource) bundle.getSerializable("zhijiaoyunjump2classtest");
		isTestParse = bundle.getBoolean("zhijiaoyunjump2classtest_type");
		String actidValue = bundle.getString("actid");
		if(!StringUtils.isEmpty(actidValue)){
			actid = actidValue;
		}
		if(isTestParse){
			mIsErrParse = bundle.getBoolean("zhijiaoyunjump2classtest_parsetype");
			// Field initializers run before the constructor body, so this value survives the later
			// declaration of position and is applied once when the parsed data arrives.
			position = bundle.getInt("position");
		}
		enterTime = System.currentTimeMillis();
		// Must be created before the loading switch below, because that switch calls the manager.
		mManager = new Manager_ActCourseClassTest(this);
		initTopView();
		initView();
		// Needs initView to have run, since the switch touches the loading, no-internet and
		// main-page views.
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * 初始化顶部按钮
	 * */
	private void initTopView() {
		mTvTopTitle = this.actFindTextViewById(R.id.tv_includeHeaderTitle);
		liHeaderLeft = (LinearLayout) this.actFindViewByID(R.id.li_includeHeaderLeft);
		liHeaderRight = (LinearLayout) this.actFindViewByID(R.id.li_includeHeaderRight);
		mBaseImgHeaderRight = (ImageView) this.actFindViewByID(R.id.iv_includeHeaderRight);
		mBaseImgHeaderRight.setImageResource(R.drawable.answercard_test);
		mTvTopTitle.setText("");
		
		liHeaderRight.setVisibility(View.VISIBLE);
		
		liHeaderLeft.setOnClickListener(this);
		liHeaderRight.setOnClickListener(this);
	}
	
	/**
	 * 初始化布局
	 * */
	private void initView() {
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.test_loading);
		mMainPage = (LinearLayout) actFindViewByID(R.id.test_li_mainpage);
		mNoInternet = (NoInternet) actFindViewByID(R.id.test_noInternet);
		mViewPager = (GlarryViewPager) actFindViewByID(R.id.vp_actfrg_class_test);
		mTvPercentage = (TextView) actFindViewByID(R.id.tvActfrg_class_test_percent);
		mTvTitle = actFindTextViewById(R.id.tvActfrg_class_test_title);
		mAnswerCard = (AnswerCardView) actFindViewByID(R.id.view_answerCard);
		mNoInternet.registerInterface(this);
	}
	
	/**
	 * 设置页面显示切换
	 * */
	public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
		// All three views are hidden first, so each case below leaves exactly one of them visible.
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);
		switch (pageSwitchType) {
		case loading:
			if(isTestParse){
				// The request only starts here; its result comes back later through the request
				// callbacks.
				mManager.requestClassTestParse(mIsErrParse,mResourceInfo,actid);		
			}else{
				mManager.requestClassTestData(mResourceInfo);
			}
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
			animIn.setFillAfter(true); 
			mMainPage.startAnimation(animIn);
			break;
		}
	}
	
	/**
	 * Reads the outer mList directly, so it must only be attached after a success callback has
	 * stored the list.
	 */
	class TabFragmentPagerAdapter extends FragmentStatePagerAdapter{

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			notifyDataSetChanged();
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if(isTestParse){
				fragment = new FrgCourseClassTestItemParse();
			}else{
				fragment = new FrgCourseClassTestItem();
			}
			Bundle bundle = new Bundle();
			// The last question is flagged only when its page is built; with 5 items this happens
			// for position 4.
			if(position == mList.size() - 1){
				mList.get(position).setLast(true);
			}
			bundle.putSerializable("zhijiaoyunswitchclasstest", mList.get(position));
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every fragment as gone makes the pager rebuild all pages on each data
			// change instead of reusing them.
			return FragmentStatePagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		
	}
	/**
	 * Advances one page unless on the last one; with 5 questions and currentPosition 4, 4+1 equals
	 * 5 and nothing moves.
	 */
	public void check(){
		if(currentPosition+1 != mList.size()){
			mViewPager.setCurrentItem(currentPosition+1);
		}
	}
	public void openAnswerCard() {
		openAnswerCardAnim();
	}
	private void openAnswerCardAnim() {
		mAnswerCard.setVisibility(View.VISIBLE);
		// The list and context are passed again on every open, so the card reflects the current
		// answers.
		mAnswerCard.setList(mList,mResourceInfo,actid,enterTime,isTestParse);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.open_answer_card_slide_bottom);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The header title changes only after the slide-in animation ends.
				mTvTopTitle.setText("答题卡");
			}
		});
		anim.setFillAfter(true);
		mAnswerCard.startAnimation(anim);
		mTvPercentage.setVisibility(View.GONE);
	}
	private void closeAnswerCardAnim() {
		mTvPercentage.setVisibility(View.VISIBLE);
		mTvTopTitle.setText("");
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.close_answer_card_slide_bottom);
		// Without fill-after the card does not keep its end transform, and the end listener hides
		// it.
		anim.setFillAfter(false);
		mAnswerCard.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mAnswerCard.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Jumps to the chosen question, then slides the card away.
	 */
	public void clickAnswer(int index) {
		mViewPager.setCurrentItem(index);
		closeAnswerCardAnim();
	}
	private void setListener() {
		// Called on each success; the pager keeps one such listener, so a reload replaces the old
		// one.
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				// The counter is 1-based: selecting position 2 of 10 questions shows "3/10".
				mTvPercentage.setText(new StringBuilder().append(position+1).append("/").append(mList.size()).toString());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	@Override
	public void requestClassTestSuccess(final String testTitle,List<BeanClassTestInfo> list) {
		// Switching views first is fine because normalShow only changes visibility and starts an
		// animation, without reading mList.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		mList = list;
		mTvTopTitle.setText("");
		// When a message reaches this handler, the title is rendered again with no handler.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvTitle.setText(RichTextUtil.getRichText(mContext,testTitle,null));
			}
		};
		mTvTitle.setText(RichTextUtil.getRichText(mContext,testTitle,handler));
		// An empty list leaves the counter blank instead of showing "1/0".
		if(mList.size() > 0){
			mTvPercentage.setText("1/"+mList.size());
		}else{
			mTvPercentage.setText("");
		}
		setListener();
		// mContext must be a FrgActivityClassTest, otherwise this cast throws.
		mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest)mContext).getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}
	@Override
	public void requestClassTestErr(int code) {
		// On failure the user sees a short message and the screen is closed.
		ToastUtil.showShort(mContext, "获取数据失败！");
		((FrgActivityClassTest)mContext).onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			((FrgActivityClassTest)mContext).onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// While data is still loading the list is null, so the answer-card button does
			// nothing.
			if (mList != null) {
				if (mAnswerCard.getVisibility() == View.VISIBLE) {
					closeAnswerCardAnim();
				} else {
					openAnswerCardAnim();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Start page for parse mode, taken from the bundle only when isTestParse is true.
	 */
	private int position = 0;
	@Override
	public void requestClassTestParseSuccess(final String title, List<BeanClassTestInfo> list) {
		setCurrentPageSwitch(PageSwitchType.normalShow);
		mList = list;
		mTvTopTitle.setText("");
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvTitle.setText(RichTextUtil.getRichText(mContext,title,null));
			}
		};
		mTvTitle.setText(RichTextUtil.getRichText(mContext,title,handler));
		if(mList.size() > 0){
			mTvPercentage.setText("1/"+mList.size());
		}else{
			mTvPercentage.setText("");
		}
		setListener();
		mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest)mContext).getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(position);
		// Reset after one use, so a later reload opens at the first question.
		position = 0;
	}
	@Override
	public void requestClassTestParseErr(int code) {
		ToastUtil.showShort(mContext, "获取数据失败！");
		((FrgActivityClassTest)mContext).onBackPressed();
	}

	@Override
	public void reload() {
		// Called by the no-internet view; it hides that view and issues the request again.
		setCurrentPageSwitch(PageSwitchType.loading);
	}
}
