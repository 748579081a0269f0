package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

/**
 * One saved video: its path, name, date (epoch milliseconds) and duration (milliseconds).
 */
public class VideoData {
    public String videoFullPath;
    public String videoName;
    public long dateTaken;
    public long videoDuration;
}
