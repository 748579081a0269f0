package com.renrozo.videoeffecteditor.DownloadZip;

/**
 * A connectivity monitor that can be started and stopped through the MethodProgress calls.
 */
public interface ConnectivityChanged extends MethodProgress {

    interface ConnctChange {
        /**
         * The type is the value given when the monitor was created, and -1 comes from monitor(listener).
         */
        void onConnectivityChanged(int type, boolean connected, boolean isFast);
    }
}
