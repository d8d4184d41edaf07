/*
 * Looks up the type of the device's active, connected network through ConnectivityManager.
 */
package com.elberex.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Random;

class Helper {
    /**
     * One shared random source, seeded with the milliseconds since boot.
     */
    static Random rnd = new Random(SystemClock.uptimeMillis());

    /**
     * Returns the ConnectivityManager.TYPE_* of the connected active network, or null when there
     * is none.
     */
    static Integer getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getType();
    }
}
