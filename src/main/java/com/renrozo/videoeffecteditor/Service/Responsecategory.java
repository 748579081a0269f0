package com.renrozo.videoeffecteditor.Service;

import com.google.gson.annotations.SerializedName;

/**
 * Generic response wrapper; T must match the JSON shape under the "data" key.
 */
public class Responsecategory<T> {
    @SerializedName("data")
    private T data;

    @SerializedName("message")
    private String message;

    public T getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
