/*
 * Exercises three app helpers under Robolectric, each test on its own fresh temporary folder. The
 * first checks that ZipFileManager.unZipDirectory extracts an archive's entries, refuses an entry
 * whose path climbs out of the target, and returns false without creating the target when the
 * archive is missing. The second checks that the Utils directory helpers create folders named by
 * string resources. The third checks that the MainProgress connectivity monitor reports once at
 * start and once per change.
 */
package com.renrozo.videoeffecteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.renrozo.videoeffecteditor.DownloadZip.MainProgress;
import com.renrozo.videoeffecteditor.Util.Utils;
import com.renrozo.videoeffecteditor.Util.ZipFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void unzipExtractsEntriesAndSkipsOnesThatLeaveTheTarget() throws Exception {
        File zip = temp.newFile("effect.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A bare directory entry comes first, so extraction has to cope with entries that
            // carry no data.
            out.putNextEntry(new ZipEntry("effect/"));
            out.putNextEntry(new ZipEntry("effect/system_log.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            // Resolved against data/effect this would land at data/escaped.txt, beside the target,
            // which is the file checked for below.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        // The target does not exist yet, so unZipDirectory has to create it before writing
        // entries.
        File target = new File(temp.getRoot(), "data/effect");

        // The path is passed with a trailing separator, as TestSupport.unzipEffect also does.
        assertTrue(ZipFileManager.unZipDirectory(zip.getPath(), target.getPath() + File.separator));

        assertEquals("{}", new String(Files.readAllBytes(new File(target, "effect/system_log.json").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(temp.getRoot(), "data/escaped.txt").exists());

        File other = new File(temp.getRoot(), "data/other");
        // A missing archive must give false and must leave no half-made target folder behind.
        assertFalse(ZipFileManager.unZipDirectory(new File(temp.getRoot(), "missing.zip").getPath(), other.getPath() + File.separator));
        assertFalse(other.exists());
    }

    @Test
    public void directoryHelpersCreateTheFoldersTheStringsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        File cache = new File(Utils.getCacheDirectoryPath(activity));
        File saved = new File(Utils.getExternalDirectoryPath(activity));

        assertTrue(cache.isDirectory());
        // Each helper's folder name has to equal its string resource, so renaming a resource moves
        // the folder.
        assertEquals(activity.getString(R.string.root_directory), cache.getName());
        assertTrue(saved.isDirectory());
        assertEquals(activity.getString(R.string.saved_directory), saved.getName());
    }

    @Test
    public void connectivityMonitorReportsTheStartAndEachChange() throws Exception {
        // MainProgress is a static singleton, so it is cleared first; otherwise getMainProgress
        // would hand back the instance built with an earlier test's context.
        TestSupport.resetConnectivity();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) context).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is set so that the first report is true.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<Boolean> seen = new ArrayList<>();

        MainProgress.getMainProgress(context).monitor((type, connected, isFast) -> seen.add(connected));
        // Running the posted main-looper work delivers the starting report before the network is
        // changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(manager).setActiveNetworkInfo(null);
        // Dropping the active network and then sending the connectivity broadcast should produce
        // exactly one more report, false.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Exact equality means a missed or duplicated report fails the test.
        assertEquals(List.of(true, false), seen);
    }
}
