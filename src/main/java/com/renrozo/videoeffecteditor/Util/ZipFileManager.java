package com.renrozo.videoeffecteditor.Util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip file into a directory.
 */
public class ZipFileManager {

    /**
     * unZipDirectory must end with a separator, because entry names are appended to it directly.
     * Returns false when the archive can't be read or an entry can't be written; Errors reach the
     * caller.
     */
    public static boolean unZipDirectory(String zipPackage, String unZipDirectory) {

        try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPackage))) {

            File zipDir = new File(unZipDirectory);
            if(!zipDir.isDirectory())
                zipDir.mkdirs();

            // The trailing separator stops a sibling folder that shares the same name prefix from
            // passing the check below.
            String targetRoot = zipDir.getCanonicalPath() + File.separator;
            ZipEntry entry = null;
            while ((entry = zipStream.getNextEntry()) != null) {
                String zipFileName = entry.getName();
                String path = unZipDirectory + zipFileName;
                // skip entries that would be written outside the target directory
                if (!new File(path).getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File zipEntryDir = new File(path);
                    if(!zipEntryDir.isDirectory())
                        zipEntryDir.mkdirs();
                } else {

                    // Existing files are overwritten. A file entry whose parent folder did not
                    // appear earlier in the archive fails here.
                    try (FileOutputStream fos = new FileOutputStream(path, false)) {

                        byte[] buf = new byte[1024];
                        int m = 0;
                        while ((m = zipStream.read(buf)) != -1) {
                            fos.write(buf, 0, m);
                        }
                        zipStream.closeEntry();
                    }
                }
            }
            return true;

        } catch (Exception t) {
            t.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(t));
            return false;
        }

    }
}
