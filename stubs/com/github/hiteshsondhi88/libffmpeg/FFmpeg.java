/*
 * Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg): the served 0.3.2 carries only
 * Android ffmpeg binaries, so this runs the machine's ffmpeg with the same calls.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs "ffmpeg" from the PATH off the main thread, one command at a time; every output line goes
 * to onProgress, then onSuccess or onFailure by exit code and onFinish, all on the main thread.
 */
public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Process process;

    /**
     * The context is ignored here, whereas the library uses it to find the app's own copy of the
     * binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Runs synchronously on the calling thread and calls the handler directly, whereas the library
     * loads the binary in a background task.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onStart();
        try {
            Process check = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            check.getInputStream().readAllBytes();
            if (check.waitFor() != 0) {
                throw new FFmpegNotSupportedException("ffmpeg exited with " + check.exitValue());
            }
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
            throw new FFmpegNotSupportedException(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            handler.onFailure();
        } finally {
            handler.onFinish();
        }
    }

    private synchronized boolean isFFmpegCommandRunning() {
        return process != null && process.isAlive();
    }

    public synchronized void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (isFFmpegCommandRunning()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null"))).start();
        } catch (IOException e) {
            main.post(() -> {
                handler.onFailure(String.valueOf(e.getMessage()));
                handler.onFinish();
            });
            return;
        }
        Process running = process;
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(running.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String message = line;
                    output.append(line).append('\n');
                    main.post(() -> handler.onProgress(message));
                }
            } catch (IOException e) {
                output.append(e.getMessage());
            }
            int exit;
            try {
                exit = running.waitFor();
            } catch (InterruptedException e) {
                exit = -1;
            }
            boolean success = exit == 0;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            });
        }, "ffmpeg").start();
    }

    public synchronized boolean killRunningProcesses() {
        if (isFFmpegCommandRunning()) {
            process.destroy();
            return true;
        }
        return false;
    }
}
