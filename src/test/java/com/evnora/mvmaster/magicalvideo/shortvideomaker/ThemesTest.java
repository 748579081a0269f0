/*
 * Checks the Shine theme entry: its effect list is exactly one CIRCLE_OUT, and its drawable and
 * raw music resource ids resolve in the app's resources. It also checks that the Robolectric
 * application is the app's MyApplication, which reports itself as the singleton instance.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch.FinalMaskBitmap;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.themes.THEMES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    @Test
    public void shineGivesCircleOutAndResourcesThatResolve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(List.of(FinalMaskBitmap.EFFECT.CIRCLE_OUT), THEMES.Shine.getTheme());
        assertNotNull(context.getResources().getDrawable(THEMES.Shine.getThemeDrawable(), null));
        try (InputStream music = context.getResources().openRawResource(THEMES.Shine.getThemeMusic())) {
            // read() returns -1 only at end of stream, so a value of zero or more shows the music
            // resource holds at least one byte.
            assertTrue(music.read() >= 0);
        }
        assertTrue(context instanceof MyApplication);
        assertEquals(context, MyApplication.getInstance());
    }
}
