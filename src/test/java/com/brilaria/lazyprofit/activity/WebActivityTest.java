/*
 * Opens WebActivity through its own start helper, then checks three things: the WebView loads the
 * given URL, it refuses mixed content, and the top bar's back button finishes the activity.
 */
package com.brilaria.lazyprofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsItsUrlWithoutMixedContentAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.start(caller, "Help", "https://h5.example/help");
        // start only queues the intent on the caller's shadow, and getNextStartedActivity consumes
        // it; passing that same intent to buildActivity is what delivers the title and URL extras.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("https://h5.example/help", shadowOf(activity.getBinding().webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                activity.getBinding().webView.getSettings().getMixedContentMode());
        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
