/*
 * Checks how AdLoadingView renders progress: at zero it shows the preparing string and keeps
 * maybeSeeAdText visible, and at 40 the progress text becomes the bare percentage.
 */
package com.ai.ad.adloading;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.calvonix.bzdialects.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingViewTest {

    @Test
    public void progressZeroShowsPreparingAndFortyShowsItsPercent() {
        Context context = RuntimeEnvironment.getApplication();
        // The test reads the package-visible progressText and maybeSeeAdText fields directly
        // instead of looking them up by id.
        AdLoadingView view = new AdLoadingView(context, null);

        view.setLoadingProgress(0);
        assertEquals(context.getString(R.string.preparing), view.progressText.getText().toString());
        assertEquals(View.VISIBLE, view.maybeSeeAdText.getVisibility());

        view.setLoadingProgress(40);
        assertEquals("40%", view.progressText.getText().toString());
    }
}
