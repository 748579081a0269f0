/*
 * Stand-in for com.coolerfall:android-http-download-manager, which no registry serves: a small
 * downloader on OkHttp with only the members this app calls.
 */
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches each request to its destination file on a pool of threads, retrying failed attempts,
 * and reports start, progress, retries, success and failure on the main thread.
 */
public class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        pool = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        FutureTask<Void> task = new FutureTask<>(() -> run(id, request), null);
        running.put(id, task);
        // Each request runs in submission order on a fixed thread pool; this stub ignores request
        // priority, which the library uses to order its queue.
        pool.execute(task);
        return id;
    }

    public void cancel(int id) {
        Future<?> task = running.remove(id);
        if (task != null) {
            task.cancel(true);
        }
    }

    public void release() {
        running.clear();
        pool.shutdownNow();
    }

    private boolean cancelled(int id) {
        return !running.containsKey(id) || Thread.currentThread().isInterrupted();
    }

    private void post(int id, Runnable report) {
        main.post(() -> {
            if (running.containsKey(id)) {
                report.run();
            }
        });
    }

    private void run(int id, DownloadRequest request) {
        int status = 0;
        String error = "";
        for (int attempt = 0; attempt < Math.max(1, request.retryTime) && !cancelled(id); attempt++) {
            if (attempt > 0) {
                post(id, () -> request.callback.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            try (Response response = downloader.client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                status = response.code();
                if (!response.isSuccessful()) {
                    error = "HTTP " + status;
                    continue;
                }
                if (fetch(id, request, response)) {
                    main.post(() -> {
                        if (running.remove(id) != null) {
                            request.callback.onSuccess(id, request.destinationFilePath);
                        }
                    });
                }
                return;
            } catch (IOException e) {
                error = String.valueOf(e.getMessage());
            }
        }
        int statusCode = status;
        String message = error;
        main.post(() -> {
            if (running.remove(id) != null) {
                request.callback.onFailure(id, statusCode, message);
            }
        });
    }

    private boolean fetch(int id, DownloadRequest request, Response response) throws IOException {
        long total = response.body().contentLength();
        post(id, () -> request.callback.onStart(id, total));
        File destination = new File(request.destinationFilePath);
        long written = 0;
        long lastReport = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled(id)) {
                    destination.delete();
                    return false;
                }
                out.write(buffer, 0, read);
                written += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= request.progressIntervalMs) {
                    lastReport = now;
                    long bytes = written;
                    post(id, () -> request.callback.onProgress(id, bytes, total));
                }
            }
        }
        long bytes = written;
        post(id, () -> request.callback.onProgress(id, bytes, total));
        return true;
    }

    public static class Builder {
        private OkHttpDownloader downloader;
        private int threadPoolSize = 1;

        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
