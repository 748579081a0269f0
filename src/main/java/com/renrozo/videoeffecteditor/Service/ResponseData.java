package com.renrozo.videoeffecteditor.Service;

import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper of the effects list: the list under "data".
 */
public class ResponseData<T> {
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
}
