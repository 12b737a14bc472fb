/*
 * Checks that a new AbstractIntIndex is not ready and that markReady makes it ready.
 */
package app.bridge.api.page;

import static org.junit.Assert.*;

import org.junit.Test;

public class AbstractIntIndexTest {
    @Test
    public void markReadyMarksThePageReady() {
        AbstractIntIndex page = new AbstractIntIndex() { };
        assertFalse(page.isReady());
        page.markReady();
        assertTrue(page.isReady());
    }
}
