/*
 * Checks that NewCallbackList returns a new empty list on every call, never a shared one.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheConfigLambdaTest {
    @Test
    public void everyCallGivesANewEmptyList() {
        assertTrue(CacheConfig.NewCallbackList.INSTANCE.invoke().isEmpty());
        assertNotSame(CacheConfig.NewCallbackList.INSTANCE.invoke(), CacheConfig.NewCallbackList.INSTANCE.invoke());
    }
}
