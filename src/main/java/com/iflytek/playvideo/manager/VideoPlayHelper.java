/*
 * Starts ActivityVideoPlay with a BeanVideoInfo stored under the same extra key that the activity
 * reads. The two jump methods build the same intent, and neither uses its type argument.
 * loadVitamioLibs does nothing when Vitamio reports it is already initialized. Otherwise it
 * initializes Vitamio on an AsyncTask worker thread from a raw resource looked up by name.
 */
package com.iflytek.playvideo.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.iflytek.course.videoPlay.bean.BeanVideoInfo;
import com.iflytek.playvideo.app.ActivityVideoPlay;

import io.vov.vitamio.Vitamio;

public class VideoPlayHelper {
    /**
     * 跳转到播放页面
     *
     * @param context
     * @param type
     * @param info
     */
    public void jump2VideoPlayer(Activity context, String type, BeanVideoInfo info) {
        Intent intent = new Intent(context, ActivityVideoPlay.class);
        // This key must equal the one ActivityVideoPlay passes to getIntentInfo, or the activity
        // gets no video info.
        intent.putExtra("jump2ActivityVideoPlay", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果启动的是 activityA 有且只启一次（没启
        // 启动，已经启的不启）
        context.startActivity(intent);
    }


    /**
     * 跳转到播放页面
     *
     * @param context
     * @param type
     * @param info
     */
    public void jump2LocVideoPlayer(Activity context, String type, BeanVideoInfo info) {
        Intent intent = new Intent(context, ActivityVideoPlay.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果启动的是 activityA 有且只启一次（没启
        // 启动，已经启的不启）
        intent.putExtra("jump2ActivityVideoPlay", info);
        context.startActivity(intent);
    }


    /**
     * 加载动态库
     */
    public void loadVitamioLibs(final Activity activity) {
        if (!Vitamio.isInitialized(activity)) {
            new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected Boolean doInBackground(Object... params) {
                    // The raw resource id is resolved by name at runtime. getIdentifier returns 0
                    // when no raw resource named libarm exists in this package.
                    return Vitamio.initialize(activity, activity.getResources().getIdentifier("libarm", "raw",
                            activity.getPackageName()));
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result)
                        return;
                }

            }.execute();
        }
    }
}
