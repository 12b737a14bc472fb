/*
 * Checks that the application built from the manifest is the TinkerApplicationImpl that
 * CameraApp.getInstance returns. It also checks that opening SettingProxyActivity runs the app's
 * startup only after the privacy agreement has been stored; a non-zero CameraApp.registerWakeTime
 * shows that startup ran.
 */
package com.calvonix.bzdialects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ai.app.CameraApp;
import com.ai.draw.activites.SettingProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privacy.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startupRunsOnlyOnceThePrivacyAgreementIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TinkerApplicationImpl);
        assertSame(app, CameraApp.Companion.getInstance());
        // registerWakeTime is static and may already be set, so it is reset here; the first launch
        // below, with no stored agreement, must leave it at 0.
        CameraApp.registerWakeTime = 0;

        Robolectric.buildActivity(SettingProxyActivity.class).setup();
        assertEquals(0, CameraApp.registerWakeTime);

        StringDecoder.Companion.getInstance().setPrivacyAgreementAgreed(app, true);
        Robolectric.buildActivity(SettingProxyActivity.class).setup();
        assertTrue(CameraApp.registerWakeTime > 0);
    }
}
