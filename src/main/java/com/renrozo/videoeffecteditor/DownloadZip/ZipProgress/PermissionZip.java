package com.renrozo.videoeffecteditor.DownloadZip.ZipProgress;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.renrozo.videoeffecteditor.DownloadZip.ConnectivityChanged;

public class PermissionZip {
    public ConnectivityChanged connectivityChanged(final Context context, final int type, final ConnectivityChanged.ConnctChange listener) {
        int granted = 1;
        // The 1 only serves as a non-null marker, and null means the permission is missing.
        Integer permission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED ? granted : null;
        if (permission != null) {
            return new BroadcastR(context, listener, type);
        }
        // Without ACCESS_NETWORK_STATE, the caller gets a silent monitor instead of a receiver.
        return new MethodProgress();
    }
}
