/*
 * Hosts the class test screen and hands all work to a ViewManager_ActCourseClassTest built from
 * the launch extras. The bundle is kept across recreation under one key, so the manager gets the
 * same data after a restart. The submit and answer-card callbacks from the test item views are
 * forwarded to it.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActCourseClassTest;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgCourseClassTestItem;

/**
 * 课堂测试
 */
public class FrgActivityClassTest extends FragmentActivityBase_Voc implements ViewManager_FrgCourseClassTestItem.ICheckOpration{
	/** viewManager(或者叫变异后的addon*/
	private ViewManager_ActCourseClassTest mViewManager;
	/** 跳转处理需要用的数据*/
	private Bundle mBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state takes priority over the intent, so a recreated activity restores the
		// bundle written by onSaveInstanceState; the key must match in both places.
		if (savedInstanceState != null) {
			mBundle = savedInstanceState.getBundle("zhijiaoyunjump2classtest");
		}else {
			mBundle = getIntent().getExtras();
		}
		setContentView(R.layout.actfrg_class_test);
		setNeedBackGesture(false);
		initView();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("zhijiaoyunjump2classtest", mBundle);
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActCourseClassTest(mBundle, this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void clickCheck() {
		// 点击提交
		mViewManager.check();
	}
	
	@Override
	public void clickAnswerCard(int index) {
		// 答案卡切换问题
		mViewManager.clickAnswer(index);
	}
	
	@Override
	public void openAnswerCard() {
		// 打开或关闭答案卡
		mViewManager.openAnswerCard();
	}
}
