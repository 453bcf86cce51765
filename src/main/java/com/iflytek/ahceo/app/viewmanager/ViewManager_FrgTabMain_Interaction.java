/*
 * Runs the two-tab interaction screen, which switches between a list of current activities and a
 * list of past ones under a sliding indicator. initView finds the views, gives the radio buttons
 * ids 0 and 1, and sizes the indicator to half the screen width. It registers the check listener
 * before clicking the first tab, so that the listener runs for the initial selection too. The
 * login and logout hooks reinitialise both lists. The context must be a FragmentActivity, because
 * it is cast to one to read the display width.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.view.ActiveList;

public class ViewManager_FrgTabMain_Interaction extends BaseViewManager {

    private RadioGroup mRgTab;
    private RelativeLayout mRlIndicator;
    private RadioButton mRadioTab1, mRadioTab2;
    /**
     * Left edge the indicator was last animated to; it becomes the start of the next slide.
     */
    private int currentIndicatorLeft = 0;
    private ActiveList mActiveListIng;
    private ActiveList mActiveListHistory;

    public ViewManager_FrgTabMain_Interaction(Context context,View view) {
        super();
        mContext = context;
        mView = view;
        initView();
    }
    public void refreshPage(){
        // Does nothing unless both lists have been found.
        if(mActiveListIng==null||mActiveListHistory==null)
            return;
        mActiveListIng.onRefresh();
        mActiveListHistory.onRefresh();
    }
    public void notiFyActive()
    {
        // Only while logged in, and only the current-activity list is notified.
        if(ManagerActLogin.checkIsLogin()){

            if(mActiveListIng==null)
                return;
            mActiveListIng.notifyActive();
        }
    }

    public void resetCurrentIndicatorLeft(){
        // The next tab switch will slide the indicator in from x = 0, the first tab's position.
        currentIndicatorLeft = 0;
    }
    public void getChildId(){
        // If the second tab (id 1) is checked, clicking the first one switches back through the
        // check listener.
        if(1==mRgTab.getCheckedRadioButtonId()){
            mRadioTab1.performClick();
        }
    }
    private void initView() {
        mRgTab = (RadioGroup) mView.findViewById(R.id.view_rgTab);
        mRlIndicator = (RelativeLayout) mView.findViewById(R.id.view_tab_rlIndicator);
        mRadioTab1 = (RadioButton) mView.findViewById(R.id.view_radioTab_btn1);
        mRadioTab2 = (RadioButton) mView.findViewById(R.id.view_radioTab_btn2);
        mActiveListIng = (ActiveList) findvViewByID(R.id.alFrgInteraction_Ing);
        mActiveListHistory = (ActiveList) findvViewByID(R.id.alFrgInteraction_History);

        mActiveListIng.setIsHistory(false);
        mActiveListHistory.setIsHistory(true);

        // The listener passes checkedId to getChildAt, so these ids double as the buttons' child
        // positions in the group.
        mRadioTab1.setId(0);
        mRadioTab2.setId(1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((FragmentActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a 1080 px wide screen the indicator is 540 px wide, one tab's width.
        final int bottomBtnWidth = displayMetrics.widthPixels / 2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRlIndicator.getLayoutParams();
        lp.width = bottomBtnWidth;
        mRlIndicator.setLayoutParams(lp);

        // The listener is attached before performClick, so the initial click already slides the
        // indicator and sets list visibility.
        setListener();
        //最开始就选中第一个
        mRadioTab1.performClick();

        mActiveListHistory.initPageOpration();
        mActiveListIng.initPageOpration();
    }
    public void successLogin(){
        mActiveListIng.initPageOpration();
        mActiveListHistory.initPageOpration();
    }

    public void successExit(){
        // Each list first updates its login-dependent state, and only then reloads its pages.
        mActiveListIng.successExitLoginUpdateInfo();
        mActiveListHistory.successExitLoginUpdateInfo();

        mActiveListHistory.initPageOpration();
        mActiveListIng.initPageOpration();

    }

    /**
     * 添加监听
     */
    private void setListener(){
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // No child exists at that index for ids other than 0 and 1, such as -1 when the
                // check is cleared, so nothing moves.
                if(mRgTab.getChildAt(checkedId)==null)
                    return;
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        currentIndicatorLeft, mRgTab.getChildAt(checkedId).getLeft(), 0, 0);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setDuration(100);
                currentIndicatorLeft = mRgTab.getChildAt(checkedId).getLeft();
                translateAnimation.setFillAfter(true);
                mRlIndicator.startAnimation(translateAnimation);

                switch (checkedId){
                    // Id 0 shows the current list; any other id shows the history list.
                    case 0:
                        mActiveListIng.setVisibility(View.VISIBLE);
                        mActiveListHistory.setVisibility(View.GONE);
                        break;
                    default:
                        mActiveListIng.setVisibility(View.GONE);
                        mActiveListHistory.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
    }
}
