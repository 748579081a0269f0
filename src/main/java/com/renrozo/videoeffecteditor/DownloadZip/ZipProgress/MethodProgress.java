/*
 * No-op monitor: start and stop do nothing, so its listener is never called.
 */
package com.renrozo.videoeffecteditor.DownloadZip.ZipProgress;

import com.renrozo.videoeffecteditor.DownloadZip.ConnectivityChanged;

public class MethodProgress implements ConnectivityChanged {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
