/*
 * A single-method listener with no arguments, so it carries no purchase result.
 */
package callback;

/** Told when the VIP purchase page closes. */
public interface PageCloseCallback {
    void onPageClose();
}
