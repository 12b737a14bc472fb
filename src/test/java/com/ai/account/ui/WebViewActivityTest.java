/*
 * Checks that the web page screen, opened through its launcher, loads the given address and copies
 * the page title into its action bar. The launcher's intent is taken from the caller and used to
 * build the screen. The title callback is then invoked by hand on the web view's chrome client.
 */
package com.ai.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.calvonix.bzdialects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsItsUrlAndTakesThePageTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.launcher.startActivity(caller, "https://h5.example/terms");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://h5.example/terms", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Terms");
        assertEquals("Terms", activity.getSupportActionBar().getTitle().toString());
    }
}
