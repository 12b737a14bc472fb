/*
 * Declares a contract where onResult takes a non-null key, value and listener, and getListener
 * returns a listener for a key.
 */
package AppContext.util.AppBarScrollListener.internal.TaldetroInfo;

import androidx.annotation.NonNull;

public interface TaldetroInfo {
    void onResult(@NonNull String key, @NonNull String value, @NonNull AppContext.util.AppBarScrollListener.callback.listener.AppBarScrollListener listener);
    AppContext.util.AppBarScrollListener.callback.listener.AppBarScrollListener getListener(String key);
}
