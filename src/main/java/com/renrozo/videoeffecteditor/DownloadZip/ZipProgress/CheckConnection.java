package com.renrozo.videoeffecteditor.DownloadZip.ZipProgress;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the active network for the connectivity monitors.
 */
public class CheckConnection {

    /**
     * Connected on the given network type, or on any network when the type is -1.
     */
    public static boolean isConnected(Context context, int type) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }

    /**
     * Wi-Fi and Ethernet count as fast, and so do mobile networks from 3G on.
     */
    public static boolean isConnectionFast(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
