/*
 * Checks that DisplayUtils.dp multiplies by the system display density and rounds to the nearest
 * pixel, so at density 1, 1.5 dp gives 2, and zero stays zero.
 */
package app.newyear.couplet.common.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    public void dpRoundsToTheNearestPixel() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(Math.round(1.5f * density), DisplayUtils.dp(1.5f));
        assertEquals(0, DisplayUtils.dp(0f));
    }
}
