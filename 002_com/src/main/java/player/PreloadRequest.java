package player;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A video to load ahead into the player's cache; a lower priority number goes first. */
public final class PreloadRequest {
    public static final long DEFAULT_LENGTH = 512 * 1024;
    public final String url;
    public final int priority;
    public final boolean whole;

    public PreloadRequest(String url, int priority, boolean whole) {
        this.url = url;
        this.priority = priority;
        this.whole = whole;
    }

    /** Kotlin's default-arguments constructor: bit 4 of the mask leaves {@code whole} at false. */
    public PreloadRequest(String url, int priority, boolean whole, int mask, DefaultConstructorMarker marker) {
        this(url, priority, (mask & 4) == 0 && whole);
    }
}
