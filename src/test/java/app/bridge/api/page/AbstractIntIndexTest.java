package app.bridge.api.page;

import static org.junit.Assert.*;

import org.junit.Test;

public class AbstractIntIndexTest {
    @Test
    public void clientIdActionMarksThePageReady() {
        AbstractIntIndex page = new AbstractIntIndex() { };
        assertFalse(page.isReady());
        page.clientIdAction();
        assertTrue(page.isReady());
    }
}
