// Stand-in for the cloud-config SDK's context holder (SDK not served): the application context it reads files with.
package app.common.sync;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
