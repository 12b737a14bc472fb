package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheConfigLambdaTest {
    @Test
    public void everyCallGivesANewEmptyList() {
        assertTrue(CacheConfig$1.INSTANCE.invoke().isEmpty());
        assertNotSame(CacheConfig$1.INSTANCE.invoke(), CacheConfig$1.INSTANCE.invoke());
    }
}
