/*
 * Custom view that lists classroom interactions, either current or historical depending on
 * setIsHistory, and switches among loading, list, no-network, not-logged-in and no-data layouts.
 * It asks Manager_FrgInteraction for data, and results come back through the IInteraction
 * callbacks; the current and history results both go to initDatas. Tapping a current item shows a
 * popup while the manager checks participation, and checkActiveIsJoin then opens a history,
 * detail, report or test page or starts a one-key sign-in. setIsHistory must be called before
 * anything else, because it finds the child views and creates the list and adapter.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.BeanSignDetail;
import com.iflytek.ahceo.interfaces.IInteraction;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgInteraction;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActiveList extends LinearLayout implements AdapterView.OnItemClickListener,IInteraction,NoInternet.IReload , XListView.IXListViewListener{

	private FastLoginView mFastLoginView;

	private NoStudyView mNoStudyView;

	private XListView mListView;

	private NewLoadingHasAnim mLoadingView;

	private NoInternet mNoInternet;
	
	private TextView mTvFooter;
	
	View footerView;
	
	private Context mContext;
	
	private View mView ;
	
	private Manager_FrgInteraction mManager;
	
	/**
	 * Decides which manager request getActiveList sends and which footer texts appear.
	 */
	private boolean mIsHistory=false;
	
	private List<BeanActiveInfo> mList;
	
	private GeneralAdapter<BeanActiveInfo> mAdapter;
	
	private int mPage=1;
	
	public ActiveList(Context context) {
		this(context , null);
	}

	public ActiveList(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext=context;
		
		// Inflates with this view as root, so the layout becomes its child.
		mView=inflate(mContext, R.layout.view_active_list, this);
		// The manager reports every result back to this view through the IInteraction callbacks.
		mManager=new Manager_FrgInteraction(this);
	}

	/**
	 * 设置是否是历史活动
	 * @param isHistory
	 */
	public void setIsHistory(boolean isHistory){
		mIsHistory=isHistory;
		
		initView();
	}
	
	/**
	 * Clears cached items and resets the page; mList only exists after setIsHistory.
	 */
	public void successExitLoginUpdateInfo(){
		
		mPage=1;
		mList.clear();
		
	}
	
	
	private void getActiveList(){
		if(mIsHistory){
			mManager.getHistoryActive();
		}else{
			mManager.getCurrentActive();
		}
	}
	
	public void notifyActive(){
		getActiveList();
	}
	/**
	 * A null list means the request failed: existing items stay, and the no-network layout appears
	 * only if nothing is cached. A non-empty list replaces the old items, so a refresh returning 3
	 * items leaves exactly those 3.
	 */
	public void initDatas(List<BeanActiveInfo> list){
		// Stops the pull-to-refresh header whatever the outcome.
		mListView.refreshComplete();
		if(list==null){
			ToastUtil.showShort(mContext, "连接超时");
			//加载数据不成功，不是没有数据的情况
			if(mList.size()==0){	
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
			return;
		}
		
		mList.clear();
		mAdapter.notifyDataSetChanged();
		if(list.size()==0){
			if(mList.size()==0){
				if(mIsHistory){
					mTvFooter.setText("暂无课堂互动历史!");
				}else{
					mTvFooter.setText("暂无课堂互动!");
				}
				
				footerView.setVisibility(View.VISIBLE);
				
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
			mListView.setPullLoadEnable(false);
		}else{
			footerView.setVisibility(View.GONE);
			mList.addAll(list);
			mAdapter.setList(mList);
			setCurrentPageSwitch(PageSwitchType.normalShow);
		}
	}
	
	
	private void initView(){
		//无内容加载的情况
		mNoStudyView = (NoStudyView) mView.findViewById(R.id.nsv_act_tab_main_my);
		
		mLoadingView = (NewLoadingHasAnim) mView.findViewById(R.id.loading_act_tab_main_my);

		//无网络的情况
		mNoInternet = (NoInternet) mView.findViewById(R.id.noInternet_act_tab_main_my);

		//未登录的情况
		mFastLoginView = (FastLoginView) mView.findViewById(R.id.flv_act_tab_main_found);

		//数据列表的情况
		mListView = (XListView) mView.findViewById(R.id.lv_act_tab_main_my);
		
		mNoInternet.registerInterface(this);
		
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		
		// Inflated against the list for its layout params but not attached; addFooterView then
		// adds it as non-selectable, so taps on it are not treated as items.
		footerView =((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_listview_my,mListView,false);

		mTvFooter=(TextView) footerView.findViewById(R.id.listViewFotter);
		mListView.addFooterView(footerView,null,false);
		
		initListViewAdapter();
	}
	
	private void initListViewAdapter(){

		mList = new ArrayList<BeanActiveInfo>();
		
		mAdapter = new GeneralAdapter<BeanActiveInfo>(mContext, mList, R.layout.item_listview_active) {
			
			@Override
			public void initItemView(ViewHolder helper, BeanActiveInfo item, int position) {
				helper.setText(R.id.tvItemActiveTitle, item.getActTitle());
				helper.setText(R.id.tvItemActiveCourseTitle, item.getCourseTitle()+"");
				// For example, 12 participants show as "12人参与", then six spaces, then the time.
				helper.setText(R.id.tvItemActiveJoinPoinAndTime,item.getPartCount()+"人参与"+"      "+item.getTime());
				ImageView iv=(ImageView) helper.getView(R.id.IvItemActiveType);
				// Type 0 gets the sign-in icon and 1 the test icon; other types set no icon here.
				switch (item.getType()) {
				case 0:
					//签到
					iv.setImageResource(R.drawable.active_sign);
					break;
				case 1:
					//测试
					iv.setImageResource(R.drawable.active_test);
					break;
				default:
					break;
				}

			}
		};

		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	
	
	/**
	 * 初始化页面状态
	 */
	public void initPageOpration(){

		//如果已登录
		if (ManagerActLogin.checkIsLogin()) {

			// Choosing loading also starts the fetch, as setCurrentPageSwitch requests the data in
			// that case.
			setCurrentPageSwitch(PageSwitchType.loading);

		} else {

			//未登录布局
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}

	}
	
	
	/**
	 * 切换当前页面状态
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {

		//隐藏所有的布局
		mFastLoginView.setVisibility(View.GONE);
		// Everything is hidden first, so at most one layout is visible afterwards.
		mNoStudyView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);

		switch (type) {

			case normalShow:
				//信息列表
				mListView.setVisibility(View.VISIBLE);
				break;

			case noData:
				//无数据的情况
				mNoStudyView.setVisibility(View.VISIBLE);
				break;

			case notLogin:
				//未登录的情况
				mFastLoginView.setVisibility(View.VISIBLE);
				break;

			case loading:
				//数据加载中的情况
				getActiveList();
				mLoadingView.setVisibility(View.VISIBLE);
				break;

			case notInternet:
				//无网络的情况
				mNoInternet.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}
	
	
	/**
	 * Popup shown while a participation check or one-key sign-in runs; each tap replaces it, and
	 * the callbacks dismiss it.
	 */
	PpwSaveSignLoading mPpwLoading;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taken from the parent's adapter so the position, which counts list headers, resolves to
		// the right item.
		BeanActiveInfo activeInfo=(BeanActiveInfo) parent.getAdapter().getItem(position);
		switch (activeInfo.getType()) {
		case 0:
			//签到
			if(mIsHistory){
				//历史的只需要跳转签到详情页面即可
				JumpManager.jump2ActiveSignHistory(mContext,activeInfo);
			}else{
				//校验当前签到详情的情况
				mPpwLoading=new PpwSaveSignLoading(mContext, "");
				mPpwLoading.hideLoadingView();
				// Shown before the request so the callback that dismisses it finds a popup.
				mPpwLoading.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
				// The answer arrives in checkActiveIsJoin, activeFinish or err.
				mManager.checkActiveIsJoin(activeInfo);
			}
			
			break;

			case 1:
				if(mIsHistory){
					JumpManager.jump2ClassTestReportPageByActive(mContext, activeInfo.getCellId(), activeInfo.getId());
				}else{
					//校验当前测评的参与情况
					mPpwLoading = new PpwSaveSignLoading(mContext, "");
					mPpwLoading.hideLoadingView();
					mPpwLoading.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
					mManager.checkActiveIsJoin(activeInfo);
				}
			break;
		default:
			break;
		}
	}
	    
	/**
	 * Sign-in errors toast and close the popup; NOT_JOIN_COURSE is shown as an empty list with a
	 * footer message instead of an error.
	 */
	@Override
	public void err(int errCode) {
		switch (errCode) {
		case Manager_FrgInteraction.ERR_SIGN:
			ToastUtil.showShort(mContext,"签到失败!");
			mPpwLoading.dismiss();
			break;
		case Manager_FrgInteraction.ERR_SIGN_ALREADY:
			ToastUtil.showShort(mContext,"已签到");
			mPpwLoading.dismiss();
			break;
		case Manager_FrgInteraction.TIME_OUT:
			mPpwLoading.dismiss();
			ToastUtil.showShort(mContext,"连接超时！");
			break;
		case Manager_FrgInteraction.ERR_SIGN_TIME_OUT:
			ToastUtil.showShort(mContext,"连接超时");
			mPpwLoading.dismiss();
			break;
		case Manager_FrgInteraction.NOT_JOIN_COURSE:
			

			if(mIsHistory){
				mTvFooter.setText("暂无历史互动数据！");
			}else{
				mTvFooter.setText("暂无课堂互动！");
			}
			footerView.setVisibility(View.VISIBLE);

			setCurrentPageSwitch(PageSwitchType.normalShow);
			break;
		
		default:
			ToastUtil.showShort(mContext,"连接超时！");
			// A failed one-key sign-in also ends here; its popup is closed (none before a tap).
			if(mPpwLoading!=null){
				mPpwLoading.dismiss();
			}
			//加载数据不成功，不是没有数据的情况
			if(mList.size()==0){	
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
			break;
		}
		// Ends pull-to-refresh for every error code.
		mListView.refreshComplete();
	}
	/**
	 * Called by the no-network view's retry; going through loading triggers the fetch.
	 */
	@Override
	public void reload() {
		//从新加载数据
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void onRefresh() {
		getActiveList();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void successSaveSignInfo(String text, BeanActiveInfo activeInfo) {
		// Only acts while the popup is still showing: it refreshes the list, then opens the
		// sign-in history page.
		if(mPpwLoading.isShowing()){
			mPpwLoading.dismiss();
			getActiveList();
			JumpManager.jump2ActiveSignHistory(mContext,activeInfo);
		}
	}

	@Override
	public void successGetCurrentSignDetail(String text,
			List<BeanSignDetail> list) {
		//成功获签到的详情不需要处理
	}

	@Override
	public void successGetHistory(List<BeanActiveInfo> list) {
		initDatas(list);
	}

	@Override
	public void successGetCurrent(List<BeanActiveInfo> list) {
		initDatas(list);
	}

	@Override
	public void checkActiveIsJoin(boolean isJoin, BeanActiveInfo activeInfo) {
		// Closes the popup opened in onItemClick before routing on the item type.
		mPpwLoading.dismiss();
		switch (activeInfo.getType()) {
		case 0:
			//签到
			if(isJoin){
				//跳转已经签到详情页面
				JumpManager.jump2ActiveSignHistory(mContext,activeInfo);
			}else{
				// Sign type 2 needs the detail page; any other value signs in directly.
				if(2==activeInfo.getSignType()){
					//详情签到
					JumpManager.jump2ActiveSignDetail(mContext, activeInfo);
				}else{
					//一键签到
					mPpwLoading = new PpwSaveSignLoading(mContext, "一键签到中...");
					mPpwLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
					// The result comes back through successSaveSignInfo or err.
					mManager.saveSignInfo(activeInfo,false);
				}
				
			}
			
			break;
		case 1:
			//测评
			if(isJoin){
				JumpManager.jump2ClassTestReportPageByActive(mContext, activeInfo.getCellId(), activeInfo.getId());
			}else{
				//做测评
				BeanResource resource=new BeanResource();
				// The test page gets a resource carrying only the cell id, plus the interaction
				// id.
				resource.setId(activeInfo.getCellId());
				JumpManager.jump2ClassTestPage(mContext, resource, false,false,activeInfo.getId());
			}
			
			break;

		default:
			break;
		}
	}
	@Override
	public void activeFinish(BeanActiveInfo activeInfo) {
		ToastUtil.showShort(mContext, "该互动已经结束！");
		//缓存数据需要删除
		mList.remove(activeInfo);
		mAdapter.notifyDataSetChanged();
		mPpwLoading.dismiss();
		
		//重新获取该列表数据
		onRefresh();
		
	}


}
