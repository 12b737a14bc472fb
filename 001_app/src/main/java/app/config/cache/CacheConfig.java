/*
 * Immutable pair of a status and a string value; the Status enum has a single constant, OK.
 */
package app.config.cache;

/**
 * The result of an account operation as the account event bus posts it: a status and a value ("1" done, "0" not).
 */
public class CacheConfig {
    public enum Status { OK }

    public final Status status;
    public final String value;

    public CacheConfig(Status status, String value) {
        this.status = status;
        this.value = value;
    }
}
