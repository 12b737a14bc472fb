/*
 * Checks that DrmSession.open returns null for an empty MIME type or a null context. It also
 * checks that convert throws IllegalArgumentException for a null buffer.
 */
package app.callback;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmSessionTest {
    @Test
    public void noSessionWithoutMimeTypeAndNoNullBuffer() {
        assertNull(DrmSession.open(RuntimeEnvironment.getApplication(), ""));
        assertNull(DrmSession.open(null, "application/vnd.oma.drm.message"));
        assertThrows(IllegalArgumentException.class, () -> new DrmSession(null, 1).convert(null, 0));
    }
}
