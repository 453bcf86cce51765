/*
 * Shows an exam report screen. It reads a cell id and an active id from the launching Intent and
 * hands both to ViewManager_ActClassTestReport, which builds the page. The header title is fixed
 * text, and the left header button goes back.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActClassTestReport;

public class ActivityClassTestReport extends ActivityBase_Voc{

	private ViewManager_ActClassTestReport mViewManager;
	private String cellId = "";
	private String mActiveId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_classtest_report);
		initTopView();
		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// defaults set on the fields.
		cellId = getIntent().getStringExtra("zhijiaoyunjump2classtestreport"); 
		mActiveId = getIntent().getStringExtra("zhijiaoyunjump2classtestreportactiveid");
		initView();
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("考试报告");
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void initView() {
		mViewManager = new ViewManager_ActClassTestReport(this, cellId, mActiveId);
	}
}
