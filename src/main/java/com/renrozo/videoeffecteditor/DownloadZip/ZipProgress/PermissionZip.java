/*
 * Chooses a monitor by permission: when ACCESS_NETWORK_STATE is granted it returns a live
 * BroadcastR, otherwise a no-op monitor.
 */
package com.renrozo.videoeffecteditor.DownloadZip.ZipProgress;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.renrozo.videoeffecteditor.DownloadZip.ConnectivityChanged;

public class PermissionZip {
    public ConnectivityChanged createMonitor(final Context context, final int type, final ConnectivityChanged.ConnctChange listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            return new BroadcastR(context, listener, type);
        }
        // Without the permission the caller gets no callbacks at all, not even the initial state.
        return new MethodProgress();
    }
}
