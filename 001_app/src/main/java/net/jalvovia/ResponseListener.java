/*
 * Success callback that gives the typed response plus a Bundle of extra values.
 */
package net.jalvovia;

import android.os.Bundle;

/** Told the answer of a request. */
public interface ResponseListener<T> {
    void onResponse(T response, Bundle extras);
}
