package com.renrozo.videoeffecteditor.Service;

import com.google.gson.annotations.SerializedName;

/**
 * Generic response wrapper; the field is named video but maps to the "data" key, so T must match
 * that JSON shape.
 */
public class Responsecategory<T> {
    @SerializedName("data")
    private T video;

    @SerializedName("message")
    private String message;

    public T getData() {
        return this.video;
    }

    public String getMessage() {
        return this.message;
    }

    public void setData(T t) {
        this.video = t;
    }

    public void setMessage(String str) {
        this.message = str;
    }
}
