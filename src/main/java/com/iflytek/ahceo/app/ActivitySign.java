/*
 * Sign-in host screen: the content comes from ViewManager_ActSign, which is built with this
 * activity in initView, and the header's left button goes back.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActSign;

public class ActivitySign extends ActivityBase_Voc implements View.OnClickListener {

    ViewManager_ActSign mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initTopView();
        initView();
    }

    @Override
    public void initView() {
        // Created after setContentView, so the manager is given an activity whose layout has
        // already been inflated.
        mViewManager = new ViewManager_ActSign(this);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.li_includeHeaderLeft:
            onBackPressed();
            break;
        default:
            break;
        }

    }
}
