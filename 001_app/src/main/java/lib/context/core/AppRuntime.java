/*
 * Gives static access to the application context held by ContextHolder, to the build channel read
 * from the manifest meta-data, and to key lookups in config files through CloudSync. getChannelId
 * needs getContext to return a context and answers "" before one is set.
 */
package lib.context.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.cloud.sync.CloudSync;
import app.common.sync.ContextHolder;

/** The app's runtime facts: its context, its distribution channel and its local config files. */
public final class AppRuntime {
    private AppRuntime() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /** The channel the build was made for: the application's "CHANNEL" meta-data, or "" without one. */
    public static String getChannelId() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            // GET_META_DATA is needed, or metaData would not be filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta-data may be missing, or may hold a non-string such as a number-like value
            // stored as an Integer, so the value is turned into text with String.valueOf.
            Object channel = meta == null ? null : meta.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is treated like a missing channel when it fails.
            return "";
        }
    }

    /** A value from the config file (Java properties) of that name, or the default. */
    public static String readConfig(String file, String key, String defaultValue) {
        // Returns whatever CloudSync.resolveName gives for this file, key and default; it is the
        // same lookup RemoteConfig uses.
        return CloudSync.resolveName(file, key, defaultValue);
    }
}
