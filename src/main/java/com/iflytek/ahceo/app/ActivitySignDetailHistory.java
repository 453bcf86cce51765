/*
 * Shows the result of one activity's sign-in. The BeanActiveInfo comes from the same intent extra
 * key the gesture page uses, and onCreate then switches to the loading state, which asks
 * Manager_FrgInteraction for the sign detail. setCurrentPageSwitch hides the content, no-network
 * and loading views, then shows the one that matches the state. successGetCurrentSignDetail
 * displays the result text and shows the content, err shows the no-network view, and reload from
 * that view requests again. The other IInteraction callbacks have empty bodies.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanSignDetail;
import com.iflytek.ahceo.interfaces.IInteraction;
import com.iflytek.ahceo.manager.Manager_FrgInteraction;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.view.NewLoadingHasAnim;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.elpmobile.utils.ToastUtil;

import java.util.List;

public class ActivitySignDetailHistory extends ActivityBase_Voc implements View.OnClickListener, IInteraction,NoInternet.IReload{

    private BeanActiveInfo mActiveInfo;
    private Manager_FrgInteraction mManager;
    private LinearLayout mLiSignDetailNormal;
    private TextView mTvSignResult;
    private NewLoadingHasAnim mLoadingView;
    private NoInternet mNoInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_sing_detail_history);
        getIntentInfo();
        initTopView();
        initView();
        // Must be created after initView but before setCurrentPageSwitch, because the loading case
        // calls mManager.getSignDetail. Swapping these two lines would dereference a null manager.
        mManager = new Manager_FrgInteraction(this);
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo)getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("签到");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mLiSignDetailNormal = (LinearLayout) findViewById(R.id.liSignDetailNormal);
        mTvSignResult = (TextView) findViewById(R.id.tvSignResult);
        mLoadingView = (NewLoadingHasAnim) findViewById(R.id.loading_act_tab_main_my);
        mNoInternet = (NoInternet) findViewById(R.id.noInternet_act_tab_main_my);
        // Makes this activity the reload target of the no-network view.
        mNoInternet.registerInterface(this);
    }

    /**
     * All three views are hidden first, so at most one is visible afterwards and none for an
     * unlisted type. Each call with loading also sends a new request, as onCreate and reload both
     * do.
     */
    public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType showPage) {
        mLiSignDetailNormal.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        switch (showPage) {
            case loading:
                mManager.getSignDetail(mActiveInfo);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mLiSignDetailNormal.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.li_includeHeaderLeft:
            onBackPressed();
            break;
        }
    }

    @Override
    public void successGetHistory(List<BeanActiveInfo> result) {
    }

    @Override
    public void successGetCurrent(List<BeanActiveInfo> result) {
    }

    @Override
    public void err(int errorCode) {
        // Every error code gets the same toast and the no-network page, from which reload starts
        // over.
        ToastUtil.showShort(this,"连接超时！");
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
    }

    @Override
    public void successSaveSignInfo(String result, BeanActiveInfo info) {
    }

    @Override
    public void successGetCurrentSignDetail(String result, List<BeanSignDetail> list) {
        // Only the result string is shown; the list argument is not used here.
        mTvSignResult.setText(result);
        setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
    }

    @Override
    public void checkActiveIsJoin(boolean isJoin, BeanActiveInfo info) {

    }

    @Override
    public void activeFinish(BeanActiveInfo info) {

    }
}
