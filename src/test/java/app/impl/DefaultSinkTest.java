/*
 * Checks DefaultSink's label formatting, time scaling, lookup offset and tag on a fresh instance.
 */
package app.impl;

import static org.junit.Assert.*;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultSinkTest {
    @Test
    public void formatsWithTheLabelScalesTimeAndOffsetsLookups() {
        Sink sink = new DefaultSink();
        assertEquals("tag label", sink.format("tag", "label"));
        // elapsed scales by 1000, so 3 gives 3000. lookup adds 1650000, the SDK level minus one
        // and the argument, so its expected value depends on the SDK Robolectric runs.
        assertEquals(3000, sink.elapsed("x", 3));
        assertEquals(1650000 + Build.VERSION.SDK_INT - 1 + 5, sink.lookup("id", 5));
        assertEquals("null", sink.getTag());
    }
}
