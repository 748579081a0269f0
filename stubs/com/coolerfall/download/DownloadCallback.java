/*
 * Stand-in for com.coolerfall:android-http-download-manager, which no registry serves: a small
 * downloader on OkHttp with only the members this app calls.
 */
package com.coolerfall.download;

/**
 * Every report comes on the main thread.
 */
public class DownloadCallback {

    public void onStart(int downloadId, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
