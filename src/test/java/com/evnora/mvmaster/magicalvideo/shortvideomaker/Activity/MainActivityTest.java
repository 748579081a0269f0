/*
 * Runs the effects hub under Robolectric against the stub server. The tests check that categories
 * and the first category's effects load into their two lists, and that tapping an effect records
 * it on BaseActivity and opens the player. They also check that the two buttons open their
 * screens, and that a category with no effects shows a message over an empty list.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.Activity.ActivityMyVideo;
import com.renrozo.videoeffecteditor.Activity.ActivityVideoView;
import com.renrozo.videoeffecteditor.TestSupport;
import com.renrozo.videoeffecteditor.Util.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void hubListsCategoriesAndEffectsAndOpensThem() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both lists are filled from server answers on a later callback, so the test polls until
        // effect rows exist before reading either list.
        waitFor(10, () -> activity.rv_effects.getChildCount() > 0);

        assertEquals(3, activity.rv_category.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) activity.rv_category.getChildAt(0)).getText().toString());
        assertEquals("Glow Love", ((TextView) activity.rv_effects.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        activity.rv_effects.getChildAt(0).performClick();
        assertTrue(started(activity, ActivityVideoView.class));
        // selectedEffectClass is static on BaseActivity, and the tap must have set it to the
        // stub's first effect, id 101, by the time the player is started.
        assertEquals("101", BaseActivity.selectedEffectClass.getId());

        activity.findViewById(R.id.btn_my_videos).performClick();
        assertTrue(started(activity, ActivityMyVideo.class));
        // The my-videos intent is popped so that the next check reads the intent the slideshow
        // button starts.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.btn_slideshow).performClick();
        assertTrue(started(activity, ActivitySelectImage.class));
    }

    @Test
    public void aCategoryWithoutEffectsShowsAMessage() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(10, () -> activity.rv_effects.getChildCount() > 0);

        // The third stub category has no effects, and its message appears only after that request
        // returns, so the test polls for visibility.
        activity.rv_category.getChildAt(2).performClick();
        waitFor(10, () -> activity.tv_message.getVisibility() == View.VISIBLE);

        assertEquals("No effects found", activity.tv_message.getText().toString());
        assertEquals(0, activity.rv_effects.getAdapter().getItemCount());
    }
}
