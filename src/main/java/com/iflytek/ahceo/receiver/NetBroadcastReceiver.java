/*
 * Forwards connectivity broadcasts to each handler in the static mListeners list, passing
 * NetUtil's state code: 0 none, 1 Wi-Fi, 2 other.
 */
package com.iflytek.ahceo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.iflytek.ahceo.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播，通知mListeners中的每个监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Iterated on each broadcast, so changing it from inside onNetChange would throw
	 * ConcurrentModificationException.
	 */
	public static List<netEventHandler> mListeners = new ArrayList<netEventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions delivered to this receiver are ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			int netState = NetUtil.getNetworkState(context);
			for (netEventHandler handler : mListeners) {
				handler.onNetChange(netState);
			}
		}
	}

	public interface netEventHandler {
		/**
		 * @param netState NetUtil.getNetworkState的值，0为无网络
		 */
		void onNetChange(int netState);
	}
}
