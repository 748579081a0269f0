/*
 * Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg): the served 0.3.2 carries only
 * Android ffmpeg binaries, so this runs the machine's ffmpeg with the same calls.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
