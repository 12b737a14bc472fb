/*
 * Holds one process-wide Context and one result callback in static fields, shared by every caller
 * once init has stored a context.
 */
package app.core.context;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class AppBarScrollListener {
    public static Context appContext;
    public static ResultListener listener;

    /**
     * Only the first non-null context is kept, and later calls return early; the application
     * context is preferred, with the given context used when that is null.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public interface ResultListener {
        void onResult(int code, Bundle data);
    }

    @Nullable
    public static ResultListener getListener() {
        return listener;
    }

    public static void setListener(final ResultListener listener) {
        AppBarScrollListener.listener = listener;
    }

    /**
     * 获取 ApplicationContext
     */
    public static Context getAppContext() {
        return appContext;
    }
}
