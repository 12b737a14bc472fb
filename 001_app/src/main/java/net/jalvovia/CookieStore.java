/*
 * Error callback that takes the net.callback.BaseActivity exception describing the failure.
 */
package net.jalvovia;

import net.callback.BaseActivity;

/** Told when a request fails. */
public interface CookieStore {
    void onError(BaseActivity error);
}
