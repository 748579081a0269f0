package com.renrozo.videoeffecteditor.GetsetClass;

import java.util.ArrayList;
import java.util.Collections;

public class FolderData {
    String folderName;
    ArrayList<ImageData> imageData;

    public String getFolderName() {
        return this.folderName;
    }

    /**
     * Reverses the stored list in place on every call, so two calls in a row return the original
     * order.
     */
    public ArrayList<ImageData> getImageData() {
        Collections.reverse(this.imageData);
        return this.imageData;
    }

    public void setFolderName(String str) {
        this.folderName = str;
    }

    public void setImageData(ArrayList<ImageData> arrayList) {
        this.imageData = arrayList;
    }
}
