/*
 * Hands out the application instance as a Context and checks connectivity by passing that same
 * context to NetworkUtils.
 */
package framework.app.context;

import android.content.Context;

import com.ai.app.CameraApp;

import common.net.base.util.NetworkUtils;

/** The application context and whether the network is up. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Context getContext() {
        return CameraApp.Companion.getInstance();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }
}
