package com.evnora.mvmaster.magicalvideo.shortvideomaker;

import com.renrozo.videoeffecteditor.Application;

/**
 * The app's one Application: the effect editor's Application.getApp() and Preference, and
 * MyApplication.getInstance() all answer with it.
 */
public class MyApplication extends Application {

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }
}
