/*
 * Shows one video in a VideoPlayView and ties the view to the activity lifecycle and keys.
 * onCreate reads the BeanVideoInfo passed under the "jump2ActivityVideoPlay" extra, and initView
 * gives the view that info and its path, then shows the full control bar. onPause records whether
 * the video was playing and pauses it. onResume continues playback only on resumes after the first
 * one. onDestroy stops playback, and back and volume keys go to the view.
 */
package com.iflytek.playvideo.app;

import android.os.Bundle;
import android.view.KeyEvent;

import com.iflytek.course.videoPlay.bean.BeanVideoInfo;
import com.iflytek.course.videoPlay.view.VideoPlayView;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.iflytek.playvideo.R;

public class ActivityVideoPlay extends BaseActivity {

    private VideoPlayView mVideoPlayView = null;
    private BeanVideoInfo mBeanVideoInfo = null;
    /**
     * Stays ONCREATE until the first onResume, which follows creation. After that it is ONRESUME,
     * so only later resumes restore playback.
     */
    private ActivityState state = ActivityState.ONCREATE;
    boolean mIsPlaying = false; // 记录是否在播放

    enum ActivityState {
        ONCREATE, ONRESUME
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.onInitActivity(this);

        setContentView(R.layout.activity_video_play);

        // The key must match the extra name VideoPlayHelper uses when it starts this activity.
        mBeanVideoInfo = (BeanVideoInfo) getIntentInfo("jump2ActivityVideoPlay");

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (mVideoPlayView != null) {
            mVideoPlayView.uploader();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        // 取得多媒体播放组件
        mVideoPlayView = (VideoPlayView) findViewById(R.id.videoPlayView);

        mVideoPlayView.setVideoInfo(mBeanVideoInfo);

        // 设置播放路径
        mVideoPlayView.setVideoPath(mBeanVideoInfo.getVideoPath());

        // 显示全屏幕控制器
        mVideoPlayView.showFullControlBar();
    }

    @Override
    public void initTopView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the volume keys are reported as handled; other keys get super's answer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mVideoPlayView.backExit();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mVideoPlayView.keyVolumeUp();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mVideoPlayView.keyVolumeDown();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Captured before pausing, because the pause clears the playing state that onResume needs
        // to decide whether to continue.
        mIsPlaying = mVideoPlayView.returnVideoIsplaying();
        if (mIsPlaying) {
            // 正在播放时暂停，恢复时继续播放
            mVideoPlayView.videoPause();
        }

        if (mVideoPlayView.returnIsComplete()) {
            mVideoPlayView.videoPause();
            mVideoPlayView.stopPlayBack();
        }

    }

    @Override
    protected void onResume() {
        // The first resume only flips the state, since nothing was paused yet.
        switch (state) {
            case ONCREATE:
                state = ActivityState.ONRESUME;
                break;
            case ONRESUME:
                if (mIsPlaying) {
                    mVideoPlayView.continuePlay();
                }
                break;

            default:
                break;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoPlayView.stopPlayBack();
    }


}
