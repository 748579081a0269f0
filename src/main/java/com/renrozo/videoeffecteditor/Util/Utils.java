/*
 * Static helpers for the editor: building and creating working and output directories, naming
 * output files by timestamp, finding image folders, checking connectivity, reading video width,
 * converting dp to pixels, notifying the media scanner and copying files. Each directory getter
 * joins a root (app cache, app files dir or external storage root) with a folder name from string
 * resources. It creates that folder if it is absent and returns its path with a trailing
 * separator. The output file name helpers rely on that separator and append a timestamp and
 * extension directly. No state is kept between calls.
 */
package com.renrozo.videoeffecteditor.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.renrozo.videoeffecteditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

public class Utils {
    public static String getFileNameFromPath(String filePath)
    {
        // lastIndexOf gives -1 when there is no slash, so the +1 makes the start 0 and the whole
        // string is returned; for "/a/b.mp4" the start is 3, giving "b.mp4".
        int fileNameStartIndex=filePath.lastIndexOf('/')+1;

        return filePath.substring(fileNameStartIndex);
    }

    public static boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, which counts as not connected.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        return isConnected;
    }

    public static  String getOutputFileName(Activity activity){
         // hh is the 12-hour hour, so the trailing "a" marker keeps morning and evening names
         // apart; its text follows the default locale. Two calls in the same second give the same
         // name.
         SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault());
        String date_value = dateFormat.format(Calendar.getInstance().getTime());
        // The cache path already ends with a separator, so the timestamp is appended directly.
        return getCacheDirectoryPath(activity) + date_value + ".mp4";
    }

    public static  String getOutputFileNameForImage(Activity activity){
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault());
        String date_value = dateFormat.format(Calendar.getInstance().getTime());
        // Same naming scheme as the video name, but placed in the cache image folder with a .png
        // extension.
        return getCacheDirectoryPathForImage(activity) + date_value + ".png";
    }

    public static String getExternalOutputFileName(Activity activity) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault());
        // Same timestamp pattern as the cache names, placed in the external saved-videos folder.
        return getExternalDirectoryPath(activity) + dateFormat.format(Calendar.getInstance().getTime()) + ".mp4";
    }

    public static String getExternalOutputFileNameForImage(Activity activity) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault());
        // Same pattern again, for images in the external saved-images folder.
        return getExternalDirectoryPathImage(activity) + dateFormat.format(Calendar.getInstance().getTime()) + ".png";
    }

    public  static String getCacheDirectoryPath(Activity activity){

        String directoryRoot = activity.getCacheDir().getAbsolutePath();
        String directoryName = activity.getResources()
                .getString(R.string.root_directory);
        File directory = new File(directoryRoot + File.separator
                + directoryName);
        // mkdir creates only the last level, so the parent (the app cache dir here) must already
        // exist.
        if (!directory.exists()) {
            directory.mkdir();
        }
        // The trailing separator lets callers append a file name without adding one.
        return directory.getAbsolutePath() + File.separator;
    }

    public  static String getCacheDirectoryPathForImage(Activity activity){

        String directoryRoot = activity.getCacheDir().getAbsolutePath();
        // A separate resource name keeps cached images apart from cached videos under the same
        // cache root.
        String directoryName = activity.getResources()
                .getString(R.string.root_directory_image);
        File directory = new File(directoryRoot + File.separator
                + directoryName);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.getAbsolutePath() + File.separator;
    }

    public  static String getDataDirectoryPath(Activity activity){

        // Same folder name as the cache path, but under the app files dir, which the system does
        // not clear the way it may clear the cache.
        String directoryRoot = activity.getFilesDir().getAbsolutePath();
        String directoryName = activity.getResources()
                .getString(R.string.root_directory);
        File directory = new File(directoryRoot + File.separator
                + directoryName);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.getAbsolutePath() + File.separator;
    }

    public  static String getExternalDirectoryPath(Activity activity){



            // The root is the shared external storage, so the folder is visible outside the app.
            String directoryRoot = Environment.getExternalStorageDirectory().toString();
            String directoryName = activity.getResources()
                    .getString(R.string.saved_directory);
            File directory = new File(directoryRoot + File.separator
                    + directoryName);
            if (!directory.exists()) {
                directory.mkdir();
            }
            return directory.getAbsolutePath() + File.separator;

    }


    public  static String getExternalDirectoryPathImage(Activity activity){



        // Same as the saved-videos path but with the image folder name from resources.
        String directoryRoot = Environment.getExternalStorageDirectory().toString();
        String directoryName = activity.getResources()
                .getString(R.string.saved_directory_image);
        File directory = new File(directoryRoot + File.separator
                + directoryName);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.getAbsolutePath() + File.separator;

    }

    public  static String getDownloadDirectoryPath(Activity activity){



            // Same scheme, with the download folder name from resources.
            String directoryRoot = Environment.getExternalStorageDirectory().toString();
            String directoryName = activity.getResources()
                    .getString(R.string.download_directory);
            File directory = new File(directoryRoot + File.separator
                    + directoryName);
            if (!directory.exists()) {
                directory.mkdir();
            }
            return directory.getAbsolutePath() + File.separator;

    }

    /**
     * Every folder under root that holds images (.jpg, .jpeg, .png), with their paths, in name
     * order; hidden files and folders are skipped.
     */
    public static LinkedHashMap<File, ArrayList<String>> getImageFolders(File root) {
        LinkedHashMap<File, ArrayList<String>> folders = new LinkedHashMap<>();
        // listFiles gives null when root is not a readable directory; the map is then returned
        // empty.
        File[] files = root.listFiles();
        if (files != null) {
            // Sorting the File objects orders them by pathname, which sets both the visiting order
            // and the key order of the result.
            Arrays.sort(files);
            for (File file : files) {
                // Lowercasing lets ".JPG" or ".Png" match the checks below; the dot test skips
                // hidden files and hidden folders alike.
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (name.startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    // The subfolder's entries are added at this point, while a folder's own key
                    // appears only when its first image is reached. So if root holds "a/" with
                    // x.jpg and then b.png, the keys come out as a, then root.
                    folders.putAll(getImageFolders(file));
                } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    // Keys are created lazily, so folders without images never appear in the map.
                    if (!folders.containsKey(root)) {
                        folders.put(root, new ArrayList<String>());
                    }
                    folders.get(root).add(file.getAbsolutePath());
                }
            }
        }
        return folders;
    }

    public static boolean isVideoFile(String path) {
        // The guess uses only the file name extension, so "clip.mp4" gives "video/mp4" and true,
        // while an unknown or missing extension gives null and false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static int getVideoWidth(String videoUrl) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The width string is read before the retriever is released; the source must be readable
        // by setDataSource.
        retriever.setDataSource(videoUrl);

        String widthstr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        // release is wrapped because it declares IOException here; a failure is only printed and
        // the width read earlier is still used.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }



        // extractMetadata gives null when there is no video track, and Integer.parseInt then
        // throws NumberFormatException to the caller.
        int width = Integer.parseInt(widthstr);
        return width;
    }

    public static  int dpToPx(Activity activity,float dp) {
        Resources r = activity.getResources();
        // applyDimension multiplies dp by the display density and the cast truncates, so 10dp at
        // density 2.75 gives 27.5 and then 27.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    public static void broadcastForFileSave(Activity activity, File outputPath) {
        // The scan request asks the media scanner to index the file so other apps listing media
        // can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(outputPath));
        activity.sendBroadcast(intent);
    }

    /**
     * Copies with a single channel transfer and closes both files. Returns false on an
     * IOException, when the destination may be missing or partly written.
     */
    public static boolean copyFile(String sourceDir, String destinationDir){
        try (FileInputStream inStream = new FileInputStream(sourceDir);
             FileOutputStream outStream = new FileOutputStream(destinationDir)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
