/*
 * Drives the class-test report screen: it finds the activity's views, asks
 * Manager_ActClassTestReport for the report, and shows one of three panes (loading, no network,
 * report) depending on the result. The manager calls back through IClassTestReportOpration. A
 * success fills the header texts and an answer-card grid whose cells open the test at their
 * question. A failure shows a toast and goes back. NoInternet's reload and the two parse buttons
 * are the user's ways back into a new request or into the test pages.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityClassTestReport;
import com.iflytek.ahceo.bean.BeanClassTestReportInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.interfaces.IClassTestReportOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_ActClassTestReport;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.view.CustomGridView;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

import java.util.List;

public class ViewManager_ActClassTestReport extends BaseViewManager implements
		View.OnClickListener,IClassTestReportOpration,NoInternet.IReload{

	private Manager_ActClassTestReport mManager;
	private LoadingViewTxt mLoading;
	private RelativeLayout mMainPage;
	private NoInternet mNoInternet;
	private TextView mTvErrParse,mTvAllParse;
	private TextView mTvType,mTvSubmitTime,mTvRightNum,mTvAll,mTvRight;
	private CustomGridView mgv;
	private GeneralAdapter<BeanClassTestReportInfo.BeanAnswerInfo> mAdapter;
	private String mCellId,mActiveId;
	public ViewManager_ActClassTestReport(Context context,String cellId,String activeId) {
		mContext=context;
		mCellId=cellId;
		mActiveId=activeId;
		// The manager must exist and the views must be found before the loading switch, since that
		// branch sends the request and toggles those views.
		mManager=new Manager_ActClassTestReport(this);
		initView();
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
	}
	
	/** 页面跳转 */
	public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType type) {
		// All three panes are hidden first, so exactly one is visible after the switch.
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);
		switch (type) {
		case loading:
			// Each entry into loading sends a fresh request, which is how a reload retries.
			mManager.requestTestReport(mCellId,mActiveId);//请求测验报告
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			
			Animation ani=AnimationUtils.loadAnimation(mContext,R.anim.main_page_in);
			// Keeps the end frame of the entry animation, so the page stays in its final state.
			ani.setFillAfter(true);
			mMainPage.startAnimation(ani);
			break;
		default:
			break;
		}
	}
	
	private void initView(){
		mLoading=(LoadingViewTxt) actFindViewByID(R.id.test_report_loading);
		mMainPage=(RelativeLayout) actFindViewByID(R.id.rl_test_report_mainpage);
		mNoInternet=(NoInternet) actFindViewByID(R.id.test_report_noInternet);
		mTvErrParse=actFindTextViewById(R.id.tv_act_classtest_reprt_errParse);
		mTvAllParse=actFindTextViewById(R.id.tv_act_classtest_reprt_allParse);
		mTvType=actFindTextViewById(R.id.tv_act_classtest_report_type);
		mTvSubmitTime=actFindTextViewById(R.id.tv_act_classtest_report_submitTime);
		mTvRight=actFindTextViewById(R.id.tv_act_classtest_report_right);
		mTvRightNum=actFindTextViewById(R.id.tv_act_classtest_report_rightNum);
		mTvAll=actFindTextViewById(R.id.tv_act_classtest_report_all);
		
		mgv=(CustomGridView) actFindViewByID(R.id.gv_act_classtest_report);
		mgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		mNoInternet.registerInterface(this);
		mTvErrParse.setOnClickListener(this);
		mTvAllParse.setOnClickListener(this);
		
		// The wrong-answers button stays hidden until the adapter binds a cell for a wrong answer.
		mTvErrParse.setVisibility(View.GONE);//默认隐藏，有错题时显示
	}
	
	/**初始化Adapter*/
	private void initAdapter(List<BeanClassTestReportInfo.BeanAnswerInfo> list){
		mAdapter=new GeneralAdapter<BeanClassTestReportInfo.BeanAnswerInfo>(mContext,list,R.layout.item_view_answer_card) {
			
			@Override
			public void initItemView(ViewHolder holder,BeanClassTestReportInfo.BeanAnswerInfo bean,final int position) {
				TextView tv=(TextView)holder.getView(R.id.tv_item_view_answer_card);
				// Positions are zero-based, so the first cell reads 1.
				tv.setText(""+(position+1));
				
				if (bean.isCorrect()) {//正确
					tv.setTextColor(mContext.getResources().getColor(R.color.white));
					tv.setBackgroundResource(R.drawable.shapes_classtest_check01);
				}else{
					// Reveals the wrong-answers button the first time a wrong answer is rendered;
					// later wrong cells find it already visible.
					if (mTvErrParse.getVisibility()==View.GONE) {
						mTvErrParse.setVisibility(View.VISIBLE);
					}
					tv.setTextColor(mContext.getResources().getColor(R.color.white));
					tv.setBackgroundResource(R.drawable.shapes_classtest_check03);
				}
				
				// position is final, so the listener opens the test at this cell's question,
				// passing the same flags as the all-questions button.
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						BeanResource bean=new BeanResource();
						bean.setId(mCellId);
						
						JumpManager.jump2ClassTestPagePosition(position, mContext, bean,true,false,mActiveId);
					}
				});
			}
		};
		
		mgv.setAdapter(mAdapter);
	}

	@Override
	public void requestCorrectSuccess(BeanClassTestReportInfo bean) {
		if (bean!=null) {
			mTvType.setText("测验名称:  "+bean.getTitle());
			// The submit time is cleared instead of being filled from the bean.
			mTvSubmitTime.setText("");
			mTvRightNum.setText(bean.getCorrectNum());
			// With allCount 10 this reads 道/10道, after the correct-count text.
			mTvAll.setText("道/"+bean.getAllCount()+"道");
			
			// The grid gets its data before the switch, so the report animates in already filled.
			initAdapter(bean.getAnswerList());
		
			setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
			
		}else{
			// A null report is handled like a network failure.
			ToastUtil.showShort(mContext,"获取数据失败！");
			setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
		}
	}

	@Override
	public void requestCorrectErr(int errCode) {//请求测验报告失败
		// Any errCode, unlisted ones included, ends on the no-network pane and then asks the
		// activity to go back; only the four known codes add a toast. mContext must be an
		// ActivityClassTestReport for that final cast.
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
		switch (errCode) {
		case REPORT_SYSTEM_BUSY:
			ToastUtil.showShort(mContext,"系统繁忙,请稍后再试！");
			break;
		case REPORT_TIME_OUT:
			ToastUtil.showShort(mContext,"连接超时，请检查您的网络设置！");
			break;
		case REPORT_GET_DATA_ERR:
			ToastUtil.showShort(mContext,"获取数据失败！");
			break;
		case REPORT_STUDENT_NOT_SUBMIT:
			ToastUtil.showShort(mContext,"您未提交答卷！");
			break;
		default:
			break;
		}
		((ActivityClassTestReport)mContext).onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both buttons open the test pages for this cell and activity and differ only in the
		// fourth argument: true for the wrong-answer button, false for all questions.
		BeanResource bean=new BeanResource();
		bean.setId(mCellId);
		switch (v.getId()) {
		case R.id.tv_act_classtest_reprt_errParse://查看错题解析
			JumpManager.jump2ClassTestPage(mContext, bean,true,true,mActiveId);
			break;		
		case R.id.tv_act_classtest_reprt_allParse://所有题目解析
			JumpManager.jump2ClassTestPage(mContext, bean,true,false,mActiveId);
			break;
		default:
			break;
		}
	}

	@Override
	public void reload() {
		// Called by the NoInternet view; going back into loading sends the report request again.
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
	}

}
