/*
 * Checks two small activities: SettingProxyActivity puts a single FrameLayout into its content
 * frame, and RoutesActivity is already finishing after onCreate alone.
 */
package com.ai.draw.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyScreensTest {

    @Test
    public void settingProxyShowsItsLayout() {
        SettingProxyActivity activity = Robolectric.buildActivity(SettingProxyActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }

    @Test
    public void routesFinishesAtOnce() {
        // Only create() runs, so the finish must happen inside onCreate for isFinishing to be
        // true.
        RoutesActivity activity = Robolectric.buildActivity(RoutesActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
