/*
 * Runs update checks through the Umeng update agent in two modes. autoCheckUpdate lets the agent
 * pop up its own dialog with no listener. checkUpdate installs a listener that shows the dialog
 * itself or gives toast feedback. The agent's settings are set through static calls, so each path
 * resets popup and listener before update and neither mode's settings carry into the other. Both
 * allow checking on any network, not just Wi-Fi.
 */
package com.iflytek.playvideo.manager;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class CheckUpdateHelper {


    /**
     * 自动更新检测
     */
    public void autoCheckUpdate(final Activity context) {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Undoes what a manual check set, so the agent shows its own dialog again.
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.update(context);
    }

    /**
     * 手动更新检测
     */
    public void checkUpdate(final Activity context) {
        setUpdateListenner(context);
    }

    /**
     * 设置检测更新监听
     */
    public void setUpdateListenner(final Activity context) {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Popup is off so the listener alone decides what the user sees for each status.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(context, "当前已经是最新版本啦！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT).show();
                        break;
                    // Any other status code, such as 2, gives the user no feedback at all.
                    default:
                        break;
                }
            }
        });
        UmengUpdateAgent.update(context);
    }

}
