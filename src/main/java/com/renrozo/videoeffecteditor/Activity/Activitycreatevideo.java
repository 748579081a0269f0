/*
 * Builds a video from an effect template with ffmpeg and shows its progress on a wave view.
 * onCreate copies the watermark image out of the assets, then after two seconds binds the views,
 * loads the ffmpeg binary and starts GetDataAsync. GetDataAsync scans the effect's data folder on
 * a background thread for the template video, the image files and the JSON template; its
 * onPostExecute puts the user's arranged pictures into the image slots and calls createVideo.
 * createVideo turns the JSON into an ffmpeg argument list, and execFFmpegBinary runs it, turning
 * the reported time into a percentage, then opens the saved-video screen on success or finishes on
 * failure.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.JsonFileManager;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activitycreatevideo extends BaseActivity {
    /**
     * Effect taken from selectedEffectClass when the screen is created; it supplies the asset URL,
     * which names the data folder, and the duration used for progress.
     */
    EffectGetsetClass effectGetsetClass;
    FFmpeg ffmpeg;
    File mainFile;
    /**
     * createdVideoPath is the output target set in createVideo and passed on by openSaveActivity;
     * fileName is the effect's folder name under the data directory.
     */
    String createdVideoPath = "", fileName = "";
    String startTime = "", videoUrl = "";
    /**
     * Total length in seconds, replaced in doInBackground by the effect's duration; it divides the
     * elapsed time in onProgress, and zero turns progress updates off.
     */
    int videoDuration = 23;
    /**
     * One path per template image slot: first filled with the folder's image files in listing
     * order, then overwritten slot by slot with the arranged pictures.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    public boolean isVideoCreated = false;
    double progress = 0, max = 0, newMax = 0;
    String downloadText;
    TextView txtDownloadText, textView_per;
    private WaveLoadingView mWaveLoadingView;
    /**
     * Parsed template; stays null if no system_log file is found or parsing fails, and then
     * createVideo throws, logs and finishes the screen.
     */
    JSONObject jsonObject;
    ProgressBar progressBar;
    /**
     * Path of the copied watermark, used as the input file for every initial input after the
     * first.
     */
    String watermark = "";
    String video = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Keeps the display on while ffmpeg runs, which can take a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        effectGetsetClass = selectedEffectClass;
        // Runs before the delayed start, so watermark is already set when createVideo reads it.
        copyFileAssets();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views must be bound before ffmpeg starts, because onProgress writes to them
                // directly.
                initProcessDialog();
                ffmpeg = FFmpeg.getInstance(getApplicationContext());
                // The load reports only through callbacks that log, and the code goes on without
                // waiting for them.
                loadFFMpegBinary();
                new GetDataAsync().execute();
            }
        }, 2000);


    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    private class GetDataAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                fileName = Utils.getFileNameFromPath(effectGetsetClass.getAsset_url());
                videoDuration = effectGetsetClass.getDuration();
                String main_path = Utils.getDataDirectoryPath(Activitycreatevideo.this) +
                        fileName;
                mainFile = new File(main_path);
                if (mainFile.exists()) {
                    for (File file : mainFile.listFiles()) {
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                        } else if (file.getName().contains("image")) {
                            imageArray.add((file.getAbsolutePath()));
                        } else if (file.getName().contains("system_log")) {
                            // A parse error is only logged, leaving jsonObject null for
                            // createVideo.
                            try {
                                jsonObject = new JSONObject(JsonFileManager.readJsonFile(file.getAbsolutePath()));
                                Log.e("JSONObject", jsonObject + "");
                            } catch (Throwable tx) {
                                Log.e("JSONParser>>>", Log.getStackTraceString(tx));
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // For each arranged picture j, triggers a media scan and replaces slot j in place;
            // remove then add at j keeps the list size, so with [a, b, c] and arranged pictures p
            // and q the result is [p, q, c].
            for (int j = 0; j < ActivityArrange.imagePaths1.size(); j++) {
                File file = new File(ActivityArrange.imagePaths1.get(j).getImagePath());
                Utils.broadcastForFileSave(Activitycreatevideo.this, file);
                imageArray.remove(j);
                imageArray.add(j, ActivityArrange.imagePaths1.get(j).getImagePath());
            }
            // The map of edited pictures is cleared once their paths have been taken into
            // imageArray.
            ScreenEditImage.imagePathHashMap.clear();
            createVideo();
        }
    }

    /**
     * Arguments come in a fixed order: each template image as prefix, picture path and postfix;
     * then each initial input the same way; then arrays a to d through mkString; then the output
     * flags and path.
     */
    void createVideo() {
        ArrayList<String> commandList = new ArrayList<>();
        createdVideoPath = Utils.getOutputFileName(this);
        try {
            JSONArray images = jsonObject.getJSONArray("images");
            for (int j = 0; j < images.length(); j++) {
                JSONObject obj = images.getJSONObject(j);
                JSONArray prefix = obj.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int k = 0; k < prefix.length(); k++) {
                        commandList.add(prefix.getString(k));
                    }
                }
                Log.d("CheckAppppp", "" + imageArray.get(j));
                // Template image j takes imageArray slot j, so a template with more images than
                // the list throws, which the catch below turns into finish.
                commandList.add(imageArray.get(j));

                JSONArray postfix = obj.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int k = 0; k < postfix.length(); k++) {
                        commandList.add(postfix.getString(k));
                    }
                }
            }
            JSONArray initial_inputs = jsonObject.getJSONArray("initial_inputs");
            for (int j = 0; j < initial_inputs.length(); j++) {
                JSONObject obj = initial_inputs.getJSONObject(j);
                JSONArray prefix = obj.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int k = 0; k < prefix.length(); k++) {
                        commandList.add(prefix.getString(k));
                    }
                }
                String inputPath = Utils.getDataDirectoryPath(this) + fileName + File.separator + obj.getString("name");

                // Only the first initial input is a file from the effect folder, and it is added
                // only if it exists; its prefix and postfix are still added when it is missing.
                if (j == 0) {
                    if (new File(inputPath).exists()) {
                        commandList.add(inputPath);
                    }
                    Log.d("mypath", inputPath);
                } else {
                    commandList.add(watermark);
                }
                JSONArray postfix = obj.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int k = 0; k < postfix.length(); k++) {
                        commandList.add(postfix.getString(k));
                    }
                }

            }

            // Only arrays a to d pass through mkString, so placeholders in any prefix or postfix
            // stay as written.
            JSONArray array_a = jsonObject.getJSONArray("a");
            if (array_a.length() > 0) {
                for (int k = 0; k < array_a.length(); k++) {
                    commandList.add(mkString(array_a.getString(k)));
                }
            }
            JSONArray array_b = jsonObject.getJSONArray("b");
            if (array_b.length() > 0) {
                for (int k = 0; k < array_b.length(); k++) {
                    commandList.add(mkString(array_b.getString(k)));
                }
            }
            JSONArray array_c = jsonObject.getJSONArray("c");
            if (array_c.length() > 0) {
                for (int k = 0; k < array_c.length(); k++) {
                    commandList.add(mkString(array_c.getString(k)));
                }
            }
            JSONArray array_d = jsonObject.getJSONArray("d");
            if (array_d.length() > 0) {
                for (int k = 0; k < array_d.length(); k++) {
                    commandList.add(mkString(array_d.getString(k)));
                }
            }
            // The global header flag and the output path always close the command, as ffmpeg reads
            // the last plain argument as the output.
            commandList.add("-flags");
            commandList.add("+global_header");
            commandList.add(createdVideoPath);
            String[] convertArray = commandList.toArray(new String[commandList.size()]);


            execFFmpegBinary(convertArray);
        } catch (Throwable e) {
            Log.e("JSONParser>>>", Log.getStackTraceString(e));
            // Without a template no render starts: back to the pictures, as back is disabled here.
            finish();
        }
    }

    /**
     * Writes wtr.png from the assets to the root of external storage; an IOException is ignored
     * and watermark is set after the try whatever the outcome.
     */
    private void copyFileAssets() {
        AssetManager assetManager = getAssets();
        try (InputStream in = assetManager.open("wtr.png");
             OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "wtr.png")) {
            copyFile(in, out);
            out.flush();
        } catch (IOException e) {

        }
        watermark = Environment.getExternalStorageDirectory() + File.separator + "wtr.png";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read so the last
     * chunk is not padded; closing the streams is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Success, failure and an unsupported device all end in a log line only; nothing here blocks
     * createVideo.
     */
    public void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }

                @Override
                public void onSuccess() {
                    Log.e("Sucess to Load Libarary", "sdsf");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", e + "");
        }
    }

    public void execFFmpegBinary(final String[] command) {
        Log.e("CheccCC", command.toString() + "");
        try {
            // A command already running makes execute throw, which is only printed, so a second
            // call does nothing visible.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    Log.d("Success", "Video completed");
                    // Set before openSaveActivity so the flag is true once the saved screen opens.
                    isVideoCreated = true;
                    openSaveActivity();
                }

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                    Log.e(" FFMPEG onProgress :", message);
                    Scanner scanner = new Scanner(message);
                    // The look-behind takes the digits, colons and dots after "time=", so
                    // "time=00:00:12.50" gives "00:00:12.50"; a horizon of 0 searches the whole
                    // message.
                    String elapsedText = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                    Log.e("CheckMax", elapsedText + "");
                    if (elapsedText != null) {
                        String[] time = elapsedText.split(":");

                        float progressPercent = 0;
                        if (videoDuration != 0) {
                            // Elapsed time (hh:mm:ss.xx) in seconds, and as a percentage of the total
                            // duration
                            float elapsedSeconds = Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Float.parseFloat(time[2]);
                            // Two phases each fill the bar from 0 to 100: the first 30% of the
                            // duration, then the remaining 70%. With duration 20 and elapsed 3 the
                            // share is 15%, firstSpan 6, progress 50; at elapsed 12.5 the share is
                            // 62.5%, so (12.5 - 6) * 100 / 14 gives about 46.
                            float percentOfDuration = elapsedSeconds / videoDuration * 100;
                            // Past 100% of the duration progressPercent stays 0 and downloadText
                            // keeps its last value.
                            if (percentOfDuration <= 100) {
                                if (30 > percentOfDuration) {
                                    float firstSpan = videoDuration * 30f / 100;

                                    progressPercent = elapsedSeconds * 100 / firstSpan;
                                    downloadText = "Video creating please wait..";
                                } else {
                                    float firstSpan = videoDuration * 30f / 100;
                                    float renderSpan = videoDuration * 70f / 100;
                                    progressPercent = (elapsedSeconds - firstSpan) * 100 / renderSpan;
                                    downloadText = "Rendering your video \n This can take some time. please wait.";
                                }

                            }
                            mWaveLoadingView.setProgressValue((int) progressPercent);
                            String progressText = String.valueOf(progressPercent);
                            // The float text always holds a dot, so this keeps the whole part, for
                            // example "46.42857" gives "46".
                            String wholePercent = progressText.substring(0, progressText.indexOf("."));


                            mWaveLoadingView.setCenterTitle(wholePercent + " %");
                            // A reading of "0 %" is not written to textView_per, so it keeps its
                            // last nonzero value while the center title shows 0.
                            if (!(wholePercent + " %").equals("0 %")) {
                                textView_per.setText((wholePercent + " %"));
                            }
                            txtDownloadText.setText((downloadText));
                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + progressPercent);
                        }
                    }


                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    Log.e(" FFMPEG Failed :", message);
                    // No video was made: back to the pictures, as back is disabled here.
                    finish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Log.d("Finish", "Video finished");
                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

    }

    // Expands placeholder tokens in template arguments into ffmpeg keywords
    public String mkString(String string) {
        // Each check replaces every occurrence of its token, and tokens not listed pass through,
        // so "[0:v]{pythonf}=t=in" becomes "[0:v]fade=t=in".
        if (string.contains("{pythoncomplex}")) {
            string = string.replace("{pythoncomplex}", "filter_complex");
        }
        if (string.contains("{pythonmerge}")) {
            string = string.replace("{pythonmerge}", "alphamerge");
        }
        if (string.contains("{pythono}")) {
            string = string.replace("{pythono}", "overlay");
        }
        if (string.contains("{pythonz}")) {
            string = string.replace("{pythonz}", "zoom");
        }
        if (string.contains("{pythonf}")) {
            string = string.replace("{pythonf}", "fade");
        }
        if (string.contains("{system}")) {
            // The closing brace keeps "{system}" from matching inside "{systembeta}", so the two
            // are expanded separately.
            string = string.replace("{system}", "-filter_complex");
        }
        if (string.contains("{systembeta}")) {
            string = string.replace("{systembeta}", "alphamerge");
        }

        if (string.contains("{sarlog}")) {
            string = string.replace("{sarlog}", "setsar");
        }
        if (string.contains("{alphaversion}")) {
            string = string.replace("{alphaversion}", "zoompan");
        }
        if (string.contains("{scancode}")) {
            string = string.replace("{scancode}", "fade");
        }
        if (string.contains("{syscon}")) {
            string = string.replace("{syscon}", "concat");
        }
        if (string.contains("{logdash}")) {
            string = string.replace("{logdash}", "overlay");
        }
        if (string.contains("{dashcode}")) {
            string = string.replace("{dashcode}", "-map");
        }
        return string;
    }

    void openSaveActivity() {
        // Stops any remaining ffmpeg process and resets the wave before handing the effect and
        // output path to the saved-video screen.
        ffmpeg.killRunningProcesses();
        mWaveLoadingView.setProgressValue(0);
        checkAndOpenSavedVideoActivity(effectGetsetClass, createdVideoPath);
    }


    void initProcessDialog() {
        txtDownloadText = findViewById(R.id.txtDownloadText);
        textView_per = findViewById(R.id.per);
        progressBar = findViewById(R.id.progress_bar);
        // This text shows until the first progress line with a time value replaces it.
        txtDownloadText.setText("Setting your photos");
        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        mWaveLoadingView.setAnimDuration(3000);
        mWaveLoadingView.setProgressValue(0);
        FrameLayout fl = findViewById(R.id.fl_adplaceholder);


    }

    /**
     * Empty, so back does nothing; the screen is left through finish on a failure or through
     * openSaveActivity on success.
     */
    @Override
    public void onBackPressed() {
    }
}
