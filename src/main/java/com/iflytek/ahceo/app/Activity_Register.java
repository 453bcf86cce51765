/*
 * Registration screen whose form is handled by ViewManager_ActRegister, built with this activity
 * in initView. The activity listens on EventBus between onCreate and onDestroy. On a
 * "zhijiaoyunregisterSuccessclosepage" MessageEvent, it leaves through onBackPressed, the same
 * path the header's left button takes.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActRegister;
import com.iflytek.ahceo.bean.MessageEvent;

/**
 * 注册
 */
public class Activity_Register extends ActivityBase_Voc implements View.OnClickListener {

    private ViewManager_ActRegister mViewManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setNeedBackGesture(false);
        setContentView(R.layout.act_register);
        initTopView();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus keeps no reference to the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("立即注册");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActRegister(this);

    }


    public void onEventMainThread(MessageEvent event) {
        if ("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) {
            // Closes through onBackPressed rather than finish, the same route as the header's back
            // button.
            this.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:// 点击头部Left
                onBackPressed();
                break;
        }

    }
}
