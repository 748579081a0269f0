package com.renrozo.videoeffecteditor.DownloadZip;

/**
 * The monitors in ZipProgress register on start and unregister on stop.
 */
public interface MethodProgress {


    void start();

    void stop();
}
