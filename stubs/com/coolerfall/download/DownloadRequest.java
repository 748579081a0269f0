/*
 * Stand-in for com.coolerfall:android-http-download-manager, which no registry serves: a small
 * downloader on OkHttp with only the members this app calls.
 */
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    final String url;
    final int retryTime;
    final long retryIntervalMs;
    final long progressIntervalMs;
    final String destinationFilePath;
    final DownloadCallback callback;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        retryTime = builder.retryTime;
        retryIntervalMs = builder.retryIntervalMs;
        progressIntervalMs = builder.progressIntervalMs;
        destinationFilePath = builder.destinationFilePath;
        callback = builder.callback;
    }

    public static class Builder {
        private String url;
        private int retryTime = 1;
        private long retryIntervalMs;
        private long progressIntervalMs = 100;
        private String destinationFilePath;
        private DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(int interval, TimeUnit unit) {
            this.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(int interval, TimeUnit unit) {
            this.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        /**
         * The priority is dropped in this stub, while the library uses it to order queued
         * requests.
         */
        public Builder priority(Priority priority) {
            return this;
        }

        /**
         * Ignored in this stub; the library restricts which network types a request may download
         * over.
         */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            this.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
