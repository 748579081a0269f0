package com.renrozo.videoeffecteditor.GetsetClass;

import com.google.gson.annotations.SerializedName;

/**
 * One effect category as the server lists it.
 */
public class CatGetsetClass {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
