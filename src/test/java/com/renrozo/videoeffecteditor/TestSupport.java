package com.renrozo.videoeffecteditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.renrozo.videoeffecteditor.Api.ApiUtils;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.Util.Constant;
import com.renrozo.videoeffecteditor.Util.ZipFileManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the effect tests share: the stand-in server, the effects it serves, photos on the device
 * and waiting for background work.
 */
public class TestSupport {

    public static void startServer() throws IOException {
        StubServer.start(new File("stubs/data"), 80);
    }

    /** The first effect of a category, as the program's own API client gets it. */
    public static EffectGetsetClass effect(String category) throws IOException {
        startServer();
        return ApiUtils.getAPIService(Constant.URL).getEffectsList(Constant.URL + Constant.VIDEO, "", "", category, "")
                .execute().body().getData().get(0);
    }

    /** Unzips an effect's assets where a finished download leaves them; returns that folder. */
    public static File unzipEffect(String name) {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "VideoEffect/" + name + ".zip");
        ZipFileManager.unZipDirectory("stubs/data/effects/" + name + "/" + name + ".zip", folder.getPath() + File.separator);
        return folder;
    }

    public static File photo(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** FileProvider keeps its roots across tests, while each test has its own storage folders. */
    public static void resetFileProvider() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The connectivity registry keeps the first test's Context; each test has its own. */
    public static void resetConnectivity() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = com.renrozo.videoeffecteditor.DownloadZip.MainProgress.class.getDeclaredField("mainProgress");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static boolean started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
    }
}
