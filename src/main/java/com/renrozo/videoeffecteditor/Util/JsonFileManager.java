/*
 * Reads a whole text file into one string using the platform's default charset, and returns an
 * empty string after logging any error.
 */
package com.renrozo.videoeffecteditor.Util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonFileManager {

    public static String readJsonFile(String path) {
        try {
            InputStream fileInputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null)
                    break;

                // readLine drops line terminators, so a file holding "{" and "}" on two lines
                // comes back as "{}".
                stringBuilder.append(readLine);
            }
            fileInputStream.close();
            return stringBuilder.toString();

        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
    }
}
