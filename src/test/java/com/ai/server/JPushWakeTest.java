/*
 * Checks that a JPush wake broadcast becomes a jpush_wake_up analytics event only after the
 * privacy agreement is accepted. The event's first value is the wake type. Its value at index 12
 * is 1 when the wake came within 15 seconds of push registration and 0 otherwise.
 */
package com.ai.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import analytics.AnalyticsSdk;
import cn.jpush.android.service.WakedResultReceiver;
import com.ai.app.CameraApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushWakeTest {

    @Test
    public void aWakeReportsItsTypeAndWhetherItCameWithin15sOfRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        Intent wake = new Intent(WakedResultReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(WakedResultReceiver.WAKE_TYPE, 2);
        int before = AnalyticsSdk.events().size();
        app.sendBroadcast(wake);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, AnalyticsSdk.events().size()); // no privacy agreement yet: the stats gate is shut

        privacy.StringDecoder.Companion.getInstance().setPrivacyAgreementAgreed(app, true);
        // Accepting privacy and starting AIServiceActivity, which finishes at once, yields an
        // activity-type wake while registration is still fresh.
        assertTrue(Robolectric.buildActivity(AIServiceActivity.class).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertWake(String.valueOf(WakedResultReceiver.WAKE_TYPE_ACTIVITY), "1"); // push registered just now

        // Moving registerWakeTime 20 seconds into the past puts the same type-2 broadcast outside
        // the 15-second window, so the flag becomes 0.
        CameraApp.registerWakeTime = System.currentTimeMillis() - 20000;
        app.sendBroadcast(wake);
        shadowOf(Looper.getMainLooper()).idle();
        assertWake("2", "0");
    }

    private static void assertWake(String type, String within15s) {
        List<AnalyticsSdk.Event> events = AnalyticsSdk.events();
        AnalyticsSdk.Event last = events.get(events.size() - 1);
        assertEquals("jpush_wake_up", last.name);
        assertEquals(type, last.values.get(0));
        assertEquals(within15s, last.values.get(12));
    }
}
