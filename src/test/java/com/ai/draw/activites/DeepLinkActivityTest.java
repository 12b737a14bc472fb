/*
 * Checks DeepLinkActivity's routing: a known link opens its screen, an unknown host falls back to
 * cn.velrevo.MainActivity, and the activity finishes itself either way.
 */
package com.ai.draw.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.velrevo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * Builds the activity from an ACTION_VIEW intent for the link, asserts it is finishing and
     * returns the class name of the activity it started.
     */
    private static String routed(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void knownLinkOpensItsScreenUnknownOpensMain() {
        assertEquals(SettingActivity.class.getName(), routed("bzdialects://setting"));
        assertEquals(MainActivity.class.getName(), routed("bzdialects://nothing-here"));
    }
}
