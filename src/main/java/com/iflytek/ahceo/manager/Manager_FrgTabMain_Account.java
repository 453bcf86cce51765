/*
 * Sends the account tab's actions to other screens through JumpManager, plays a slide transition
 * and starts an update check.
 */
package com.iflytek.ahceo.manager;

import android.app.Activity;
import android.content.Context;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.FrgActivityTabMain;
import com.iflytek.playvideo.manager.CheckUpdateHelper;

public class Manager_FrgTabMain_Account {
    private Context mContext;

    public Manager_FrgTabMain_Account(Context context) {
        mContext = context;
    }

    public void jumpCache() {
        JumpManager.jump2DownloadCache(mContext);
    }

    public void jumpUpdateUserInfo() {
        JumpManager.jump2UpdateUserInfo(mContext);
    }

    /**
     * mContext must be an Activity or the cast throws; overridePendingTransition applies to the
     * transition that was just started or finished.
     */
    public void initAnim() {
        ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void jumpFeedback() {
        JumpManager.jump2FeedBack(mContext);
    }

    public void checkUpdate() {
        CheckUpdateHelper checkUpdateHelper = new CheckUpdateHelper();
        // The context must be the FrgActivityTabMain instance, or this cast throws
        // ClassCastException.
        checkUpdateHelper.checkUpdate((FrgActivityTabMain) mContext);
    }

}
