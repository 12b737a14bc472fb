package app.cache;

/** The cache configuration whose scope callbacks CacheConfig$1 supplies lists for. */
public final class CacheConfig {
    private CacheConfig() {
    }

    /** The scope a registered callback receives. */
    public interface Scope {
    }
}
