/*
 * Process-wide registry of connection monitors. monitor asks PermissionZip for a monitor bound to
 * the first context given, stores it, and restarts every stored monitor; stop pauses them all.
 * Each monitor call adds a new entry.
 */
package com.renrozo.videoeffecteditor.DownloadZip;

import android.content.Context;
import android.util.Log;

import com.renrozo.videoeffecteditor.DownloadZip.ZipProgress.PermissionZip;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class MainProgress {
    private static final Object LOCK = new Object();
    private static volatile MainProgress mainProgress = null;
    private Set<ConnectivityChanged> listeners = new HashSet<>();
    /**
     * Weak so the singleton does not hold the context; once it is cleared, monitor adds nothing
     * but still restarts the existing monitors.
     */
    private WeakReference<Context> contextWeakReference;

    private MainProgress(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Double-checked locking on LOCK with the volatile field; the first call's context is kept and
     * later contexts are ignored.
     */
    public static MainProgress getMainProgress(Context context) {
        if (mainProgress == null) {
            synchronized (LOCK) {
                if (mainProgress == null) {
                    mainProgress = new MainProgress(context);
                }
            }
        }
        return mainProgress;
    }

    public void start() {
        // Calls start on every stored monitor, including ones already running.
        for (ConnectivityChanged listener : listeners) {
            listener.start();
        }
        if (listeners.size() > 0) {
            Log.i("Tovuti", "started tovuti");
        }
    }

    public void monitor(int type, ConnectivityChanged.ConnctChange listener) {
        Context context = contextWeakReference.get();
        if (context != null) {
            listeners.add(new PermissionZip().createMonitor(context, type, listener));
        }
        start();
    }

    public void monitor(ConnectivityChanged.ConnctChange listener) {
        monitor(-1, listener);
    }


    /**
     * Stops the monitors but keeps them in the set, so a later start starts them again.
     */
    public void stop() {
        for (ConnectivityChanged listener : listeners) {
            listener.stop();
        }
    }
}
