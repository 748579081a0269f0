/*
 * Watches connectivity with a receiver for CONNECTIVITY_ACTION and reports to a listener on the
 * main looper. start registers once and posts the current state, after which the receiver posts
 * only when the connected flag flips. stop unregisters, and the registered flag lets both be
 * called repeatedly.
 */
package com.renrozo.videoeffecteditor.DownloadZip.ZipProgress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renrozo.videoeffecteditor.DownloadZip.ConnectivityChanged;

public class BroadcastR implements ConnectivityChanged {
    private final BroadcastReceiver broadcastReceiver = new ConnectivityReceiver(this);
    private final Context context;
    private final int type;

    private final ConnectivityChanged.ConnctChange listener;
    /**
     * Posts go to the main looper, so the listener runs on the UI thread whatever thread triggers
     * the change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean registered;

    public BroadcastR(Context context, ConnectivityChanged.ConnctChange listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    private void notifyChange() {
        Log.i("Monitor", "Network change");
        handler.post(new ChangeRunnable(this));
    }

    @Override
    public void start() {
        register();
    }

    @Override
    public void stop() {
        unregister();
    }

    private void register() {
        if (!registered) {
            Log.i("Monitor", "Registering");
            // The state is read before registering, so the first callback reflects the current
            // connection even if no broadcast arrives.
            connected = CheckConnection.isConnected(context, type);
            notifyChange();
            context.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    private void unregister() {
        // This guard keeps unregisterReceiver from being called on a receiver that is not
        // registered, which Android rejects with an exception.
        if (registered) {
            Log.i("Monitor", "Unregistering");
            context.unregisterReceiver(broadcastReceiver);
            registered = false;
        }
    }

    class ChangeRunnable implements Runnable {
        final BroadcastR broadcastR;

        ChangeRunnable(BroadcastR broadcastR) {
            this.broadcastR = broadcastR;
        }

        @Override
        public void run() {
            // Reads the fields when it runs, not when it was posted, so it reports the latest
            // state; speed is checked only when connected, otherwise isFast is false.
            broadcastR.listener.onConnectivityChanged(broadcastR.type, broadcastR.connected, broadcastR.connected && CheckConnection.isConnectionFast(broadcastR.context));
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        final BroadcastR broadcastR;

        ConnectivityReceiver(BroadcastR broadcastR) {
            this.broadcastR = broadcastR;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = broadcastR.connected;
            broadcastR.connected = CheckConnection.isConnected(context, broadcastR.type);

            // Broadcasts that leave the connected value unchanged produce no callback.
            if (wasConnected != broadcastR.connected) {
                broadcastR.notifyChange();
            }
        }
    }
}
