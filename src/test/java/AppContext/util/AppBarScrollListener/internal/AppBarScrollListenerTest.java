/*
 * Checks AppBarScrollListener.check and its helpers. check returns the condition for a non-null
 * reference and false for a null one when the condition is false. It throws a NullPointerException
 * with a formatted message for a null one when the condition is true. formatMessage leaves an
 * unknown format specifier as it is.
 */
package AppContext.util.AppBarScrollListener.internal;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppBarScrollListenerTest {
    @Test
    public void checksNullsAndFormatsMessages() {
        assertTrue(AppBarScrollListener.check("x", true, "m"));
        assertFalse(AppBarScrollListener.check(null, false, "m"));
        try {
            // A null reference with a true condition must throw, with "%d" filled by 3.
            AppBarScrollListener.check(null, true, "n=%d", 3);
            fail();
        } catch (NullPointerException e) {
            assertEquals("n=3", e.getMessage());
        }
        // "%q" is not a valid specifier, so the template comes back unchanged instead of throwing.
        assertEquals("bad %q", AppBarScrollListener.formatMessage("bad %q", 1));
        AppBarScrollListener.checkNotNull("x");
        assertThrows(NullPointerException.class, () -> AppBarScrollListener.checkNotNull(null));
    }
}
