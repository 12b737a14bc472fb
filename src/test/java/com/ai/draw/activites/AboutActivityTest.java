/*
 * Checks that AboutActivity shows the exact version string and that both policy links start
 * H5Activity.
 */
package com.ai.draw.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calvonix.bzdialects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndPolicyLinksOpenH5() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.3.101.1042", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        for (int id : new int[]{R.id.tv_terms_of_service, R.id.tv_privacy_policy}) {
            // Advancing the main looper a second before each click lets work posted by the
            // previous click run and spaces the two taps apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(id).performClick();
            assertEquals(H5Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
