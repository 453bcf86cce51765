/*
 * Splash screen: fades the welcome image in over one second, then opens FrgActivityTabMain and
 * finishes. A background thread sleeps two seconds and posts message 0 to mHandler. The handler
 * runs on the main thread and performs the jump only if the activity is not already finishing.
 */
package com.iflytek.ahceo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;

public class ActivityWelcome extends ActivityBase_Voc {


    ImageView mImgWelcome = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        setContentView(R.layout.activity_welcome);

        mImgWelcome = (ImageView) findViewById(R.id.act_welcomeBg);
        // Opacity goes from 0.3 to 1.0 linearly over 1000 ms, so the fade ends well before the
        // 2000 ms jump.
        AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
        alpha.setDuration(1000);
        alpha.setInterpolator(new LinearInterpolator());
        mImgWelcome.startAnimation(alpha);
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    // The worker only sends a message, and the activity start happens in the
                    // handler.
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void jump() {
        Intent intent = new Intent(this, FrgActivityTabMain.class);
        startActivity(intent);
        finish();
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && !isFinishing()) {
                jump();
            }
        }
    };

    /**
     * 后退键直接结束页面
     */
    @Override
    public void onBackPressed() {
        // Pressing back ends the page; the pending message then finds it finishing and does not
        // start the main activity.
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTopView() {

    }
}
