/*
 * Drives the home screen under Robolectric against the local stub server that TestSupport starts,
 * with storage granted in most cases. The tests cover going offline, filling the more-apps list
 * and the looping banner pager from the server, a changed server answer, album reading or closing
 * on permission, and the start and exit flow. ActivityHome keeps arrayMore and arrayBanner as
 * statics and MyApplication keeps flags and albums, so tests see what earlier screens left there.
 * One test swaps in another server and restarts the standard one at its end.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.grantStorage;
import static com.renrozo.videoeffecteditor.TestSupport.photo;
import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * setup() runs create, start and resume, so the server and the storage grant must be in place
     * before building.
     */
    private ActivityHome home() throws Exception {
        TestSupport.startServer();
        grantStorage();
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @Test
    public void offlineShowsTheNoInternetPopupAndStartOpensNothing() throws Exception {
        TestSupport.startServer();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection, so the popup seen right
        // after setup comes from the screen's own check.
        shadowOf(manager).setActiveNetworkInfo(null);
        grantStorage();
        ActivityHome activity = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.dismiss();

        activity.findViewById(R.id.ivStart).performClick();
        // The earlier popup was dismissed, so a showing latest dialog means the start tap raised
        // it again rather than opening the hub.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlineFillsAppsAndBannersThatOpenTheirLinks() throws Exception {
        ActivityHome activity = home();
        // The app list and banners fill on a later callback, so the test polls until there are
        // three app rows and at least one banner page.
        waitFor(10, () -> activity.rvMoreapp.getChildCount() == 3 && activity.loopingViewPager.getChildCount() > 0);
        // The stub server records every request, and this check looks for a POST to getMoreApps
        // that carries the package name and came over TLS.
        assertTrue(StubServer.requests.stream().anyMatch(r -> r.startsWith("POST /getMoreApps package=com.evnora") && r.endsWith(" (tls)")));

        activity.rvMoreapp.getChildAt(1).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://shareapp.example/apps/music-player", app.getDataString());

        assertEquals(1, activity.loopingViewPager.getCurrentItem());
        // The opened links are collected into a set, so pages the looping pager shows more than
        // once count once, and exactly two distinct banner links are expected.
        java.util.Set<String> links = new java.util.HashSet<>();
        for (int i = 0; i < activity.loopingViewPager.getChildCount(); i++) {
            activity.loopingViewPager.getChildAt(i).findViewById(R.id.ivBannner).performClick();
            links.add(shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertEquals(java.util.Set.of("http://shareapp.example/apps/photo-frames", "http://shareapp.example/apps/collage-maker"), links);

        // A banner link that no installed app opens leaves the home screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.loopingViewPager.getChildAt(0).findViewById(R.id.ivBannner).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithAnotherCodeLeavesAppsAndBannersEmpty() throws Exception {
        ActivityHome earlier = home();
        // The wait makes sure the earlier screen has its banner adapter before the server's answer
        // changes.
        waitFor(10, () -> earlier.loopingViewPager.getAdapter() != null);
        File data = temp.newFolder("data");
        // The copy differs from the stub's moreapps.json only in a quoted 10 becoming 11.
        // StubServer then serves that folder on port 80 for the next home screen.
        Files.write(new File(data, "moreapps.json").toPath(),
                new String(Files.readAllBytes(new File("stubs/data/moreapps.json").toPath())).replace("\"10\"", "\"11\"").getBytes());
        try {
            StubServer.start(data, 80);
            // A leftover entry goes into the static list first, so finding it empty afterwards
            // shows the answer cleared the list rather than never filling it.
            ActivityHome.arrayMore.add(new com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.MoreAppModel());
            ActivityHome activity = Robolectric.buildActivity(ActivityHome.class).setup().get();
            waitFor(10, () -> ActivityHome.arrayMore.isEmpty());
            assertTrue(ActivityHome.arrayBanner.isEmpty());
            assertNull(activity.rvMoreapp.getAdapter());
            // A home screen opened before keeps the banners it shows.
            earlier.loopingViewPager.setCurrentItem(2);
            // The earlier pager's adapter still counts 4 pages after the shared static lists were
            // emptied, and moving to item 2 does not fail.
            assertEquals(4, earlier.loopingViewPager.getAdapter().getCount());
        } finally {
            // Restarting the standard stub in finally restores the answers the other tests expect,
            // even when an assertion above fails.
            TestSupport.startServer();
        }
    }

    @Test
    public void storagePermissionOnResumeReadsAlbumsOrClosesHome() throws Exception {
        // The photo is written before the screen resumes, so the album read finds DCIM/Camera and
        // names the album after the folder.
        photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg"), 20, 20, Color.GREEN);
        ActivityHome activity = home();
        assertEquals("Camera", MyApplication.getInstance().allAlbum.values().iterator().next().get(0).imageAlbum);
        assertFalse(activity.isFinishing());

        // With the read permission denied, a new home screen finishes during setup instead of
        // reading albums.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityHome denied = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void startOpensTheHubAndBackAsksBeforeLeaving() throws Exception {
        ActivityHome activity = home();
        // The flag is set first, so the later assertFalse shows that the start tap clears it.
        MyApplication.isBreak = true;
        activity.findViewById(R.id.ivStart).performClick();
        assertTrue(started(activity, MainActivity.class));
        assertFalse(MyApplication.isBreak);
        // The hub intent is popped here so that the next queue read returns the exit screen's
        // intent.
        shadowOf(activity).getNextStartedActivity();

        activity.onBackPressed();
        // Back starts ActivityExit for a result. The test hands the result back with
        // receiveResult, because Robolectric does not route it between the two activities on its
        // own.
        Intent exit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityExit.class.getName(), exit.getComponent().getClassName());
        ActivityExit no = Robolectric.buildActivity(ActivityExit.class, exit).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        shadowOf(activity).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        ActivityExit yes = Robolectric.buildActivity(ActivityExit.class, exit).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(activity).receiveResult(exit, Activity.RESULT_OK, null);
        // RESULT_OK finishes the home screen, while the RESULT_CANCELED above left it open.
        assertTrue(activity.isFinishing());
    }
}
