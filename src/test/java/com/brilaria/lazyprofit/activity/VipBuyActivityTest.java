/*
 * Checks that VipBuyActivity hosts a VipFragment in the vipsdk.Ids.container view, and that
 * pressing back finishes it while the close callback held by the VipSdk singleton runs exactly
 * once, even for two presses. The callback is shared static state, so tearDown clears it after
 * each test.
 */
package com.brilaria.lazyprofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import fragment.VipFragment;
import vipsdk.VipSdk;

@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {
    @After
    public void tearDown() {
        VipSdk.Companion.getInstance().getCloseCallbackHolder().setCloseCallback(null);
    }

    @Test
    public void opensWithItsFragmentAndBackClosesOnce() {
        AtomicInteger closed = new AtomicInteger();
        VipSdk.Companion.getInstance().getCloseCallbackHolder().setCloseCallback(closed::incrementAndGet);
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(vipsdk.Ids.container) instanceof VipFragment);

        activity.onBackPressed();
        activity.onBackPressed();
        // Runs work posted to the paused main looper, so a close callback that is posted rather
        // than called directly is counted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, closed.get());
    }
}
