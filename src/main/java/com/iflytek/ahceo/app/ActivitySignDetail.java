/*
 * Checks a gesture-lock sign-in for one activity and saves it. The BeanActiveInfo comes from an
 * intent extra; its getPosture value, converted by IntegerUtil.int2IntArray, becomes the
 * GestureLockViewGroup's answer. A matching gesture calls saveSignInfo, which starts the save
 * through Manager_FrgInteraction and shows a loading popup. The manager reports back through
 * IInteraction: successSaveSignInfo opens the sign-in history page and finishes, while err shows a
 * message. All the other IInteraction callbacks and reload have empty bodies.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.ahceo.bean.BeanSignDetail;
import com.iflytek.ahceo.interfaces.IInteraction;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.Manager_FrgInteraction;
import com.iflytek.ahceo.util.IntegerUtil;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.ahceo.view.PpwSaveSignLoading;
import com.iflytek.ahceo.view.gesturelockview.view.GestureLockViewGroup;
import com.iflytek.elpmobile.utils.ToastUtil;

import java.util.List;

public class ActivitySignDetail extends ActivityBase_Voc implements View.OnClickListener, IInteraction,NoInternet.IReload{

    private GestureLockViewGroup mGestureLock;
    private BeanActiveInfo mActiveInfo;
    private Manager_FrgInteraction mManager;
    /**
     * A new popup is created on each saveSignInfo call, and the callbacks dismiss the most recent
     * one.
     */
    PpwSaveSignLoading mPpwLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        mManager = new Manager_FrgInteraction(this);
        setContentView(R.layout.active_sign_detail);
        // Must run before initView, which reads the posture from mActiveInfo. A missing extra
        // leaves it null.
        getIntentInfo();
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("手势签到");
        mLiHeaderLeft.setOnClickListener(this);
    }

    private void saveSignInfo(boolean isSign){
     // The popup is assigned before the save starts, so the callbacks that dismiss it find this
     // instance.
     mPpwLoading = new PpwSaveSignLoading(ActivitySignDetail.this, "签到中...");
     mManager.saveSignInfo(mActiveInfo,isSign);
     // Anchored to the gesture view with NO_GRAVITY at offset 0,0.
     mPpwLoading.showAtLocation(mGestureLock, Gravity.NO_GRAVITY, 0,0);
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo)getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
    }

    @Override
    public void initView() {
        mGestureLock = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        mGestureLock.setAnswer(IntegerUtil.int2IntArray(mActiveInfo.getPosture()));
        mGestureLock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onUnmatchedExceedBoundary() {

            }

            @Override
            public void onGestureEvent(boolean matched) {
                // Every matched gesture starts a new save, always with isSign true. A mismatch
                // only shows a toast.
                if(matched) saveSignInfo(true);
                else ToastUtil.showShort(ActivitySignDetail.this, "手势错误");
            }

            @Override
            public void onBlockSelected(int cId) {

            }
        });
    }

    @Override
    public void successGetHistory(List<BeanActiveInfo> result) {

    }

    @Override
    public void successGetCurrent(List<BeanActiveInfo> result) {

    }

    /**
     * Every code closes the loading popup; the three listed ones have their own toast, any other
     * (a transport failure) reads as a timeout.
     */
    @Override
    public void err(int code) {
        switch (code) {
        case Manager_FrgInteraction.ERR_SIGN_ALREADY:
            ToastUtil.showShort(this, "已签到");
            mPpwLoading.dismiss();
            break;
        case Manager_FrgInteraction.ERR_SIGN:
            ToastUtil.showShort(this, "签到失败!");
            mPpwLoading.dismiss();
            break;
        case Manager_FrgInteraction.ERR_SIGN_TIME_OUT:
            ToastUtil.showShort(this, "连接超时");
            mPpwLoading.dismiss();
            break;
        default:
            ToastUtil.showShort(this,"连接超时！");
            mPpwLoading.dismiss();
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
    public void reload() {

    }

    @Override
    public void successSaveSignInfo(String result, BeanActiveInfo info) {
        // The result is acted on only while the popup is showing. A result that arrives after the
        // popup was dismissed, for example by err, causes no jump.
        if(mPpwLoading.isShowing()){
        mPpwLoading.dismiss();
        JumpManager.jump2ActiveSignHistoryByCourseDetail(this, info);
        // Finishing after the jump keeps the lock screen out of the back stack.
        this.finish();
        }
    }

    @Override
    public void successGetCurrentSignDetail(String result, List<BeanSignDetail> list) {

    }

    @Override
    public void checkActiveIsJoin(boolean isJoin, BeanActiveInfo info) {

    }

    @Override
    public void activeFinish(BeanActiveInfo info) {

    }
}
