/*
 * Checks that one TaldetroInfo.add call fills three lookups (key to path, key to name, path to
 * key), and that an unknown key gives null.
 */
package com.example.ads.unit.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class TaldetroInfoTest {
    @Test
    public void addFillsTheThreeLookups() {
        TaldetroInfo.add(null, "name", "key", "/path");
        assertEquals("/path", TaldetroInfo.getForward("key"));
        assertEquals("name", TaldetroInfo.getNames("key"));
        assertEquals("key", TaldetroInfo.getReverse("/path"));
        assertNull(TaldetroInfo.getForward("other"));
    }
}
