/*
 * Supplies three int ids to the caller.
 */
package vipsdk;

/** The three ids a caller of the VIP purchase page may pass on to its H5 page. */
public interface VipCallback {
    int getFirst();

    int getSecond();

    int getThird();
}
