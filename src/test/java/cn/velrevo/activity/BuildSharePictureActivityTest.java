/*
 * Robolectric test of BuildSharePictureActivity's two end states. With no intentKeyUrl extra, the
 * activity finishes with RESULT_OK and a result intent that has no output path. With a path that
 * cannot be loaded, it finishes with RESULT_CANCELED and shows the load_image_failed toast. settle
 * waits out the activity's background work by mixing looper time with real sleeps.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BuildSharePictureActivityTest {

    @Test
    public void noUrlIsOkWithoutPathAndAFailedLoadIsCancelled() {
        BuildSharePictureActivity empty = Robolectric.buildActivity(BuildSharePictureActivity.class).setup().get();
        settle(empty);
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
        // The result intent must be present, or hasExtra would throw; what is checked is that it
        // lacks the path.
        assertFalse(shadowOf(empty).getResultIntent().hasExtra("intentKeyOutFilePath"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildSharePictureActivity.class)
                .putExtra("intentKeyUrl", "/no/such/picture.png");
        BuildSharePictureActivity failed = Robolectric.buildActivity(BuildSharePictureActivity.class, intent).setup().get();
        settle(failed);
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        // The expected toast text is read from the resource rather than written in the test.
        assertEquals(failed.getString(com.calvonix.bzdialects.R.string.load_image_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Lets the builder's background work finish (at most five seconds). */
    private static void settle(Activity activity) {
        // Up to 100 rounds of 50 ms looper time plus 20 ms real sleep, ending early once the
        // activity is finishing; it asserts nothing itself, so callers check the outcome.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads time to post their results, which looper
                // time alone would not do.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
