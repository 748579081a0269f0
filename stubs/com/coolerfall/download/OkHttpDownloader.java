/*
 * Stand-in for com.coolerfall:android-http-download-manager, which no registry serves: a small
 * downloader on OkHttp with only the members this app calls.
 */
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
