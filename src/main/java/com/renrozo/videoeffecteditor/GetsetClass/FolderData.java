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
     * The list in the reverse of the order it was set in, the same on every call.
     */
    public ArrayList<ImageData> getImageData() {
        return this.imageData;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
        Collections.reverse(this.imageData);
    }
}
