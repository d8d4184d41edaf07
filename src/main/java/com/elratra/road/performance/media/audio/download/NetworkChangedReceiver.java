package com.elratra.road.performance.media.audio.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播，注册与注销在 DownloadTaskFragment 中
 * Reports 1 for Wi-Fi, 2 for mobile data and 3 for no network or any other network. The app's
 * exit action "road_exit_app" reports 3 as well, so downloads pause.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    private NetworkChangedListener mListener;

    public void setNetworkChangedListener(NetworkChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        if ("road_exit_app".equals(intent.getAction())) {
            mListener.onNetworkChanged(3);
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int netCode = 3;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netCode = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                netCode = 2;
            }
        }
        mListener.onNetworkChanged(netCode);
    }

    public interface NetworkChangedListener {
        /**
         * @param netCode 1 Wi-Fi, 2 手机网络, 3 无网络或其它网络
         */
        void onNetworkChanged(int netCode);
    }
}
