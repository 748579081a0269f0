/*
 * Stand-in for com.coolerfall:android-http-download-manager, which no registry serves: a small
 * downloader on OkHttp with only the members this app calls.
 */
package com.coolerfall.download;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
