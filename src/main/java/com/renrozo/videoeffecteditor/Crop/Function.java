package com.renrozo.videoeffecteditor.Crop;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the cropped frames.
 */
public class Function {

    /**
     * Writes the bitmap as a JPEG under the given file name, replacing what is there.
     */
    public static void SaveFileName(String fileName, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(fileName, false)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
