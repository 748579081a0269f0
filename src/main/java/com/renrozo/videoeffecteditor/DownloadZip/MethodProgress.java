package com.renrozo.videoeffecteditor.DownloadZip;

/**
 * The monitors in ZipProgress register on applyBrakes and unregister on changeGear.
 */
public interface MethodProgress {


    void applyBrakes();

    void changeGear();
}
