/*
 * Reads remotely synced settings through CloudSync, each accessor passing its own key and default.
 * Numeric values are checked against an allowed range. Text accessors load a string resource from
 * the runtime context and let CloudSync substitute a replacement for it.
 */
package app.core.context.config;

import app.cloud.sync.CloudSync;
import lib.context.core.AppRuntime;

public class ConfigReader {

    public static boolean isFeatureOn() {
        return CloudSync.readInt("VznRCj", 0) != 0;
    }

    public static long getCacheTimeout() {
        long value = CloudSync.getCacheTime("AGs1Cy7", 5000L);
        // Values outside 3000–15000 fall back to 5000, so a synced 20000 yields 5000 while 8000
        // passes through unchanged.
        return value >= 3000 && value <= 15000 ? value : 5000;
    }

    public static int getRetryCount() {
        int value = CloudSync.readInt("lanbxG7", 3);
        // An out-of-range count such as 11 or -1 becomes 0, not the default 3.
        return value < 0 || value > 10 ? 0 : value;
    }

    public static boolean isSwitchOn() {
        String channelId = AppRuntime.getChannelId();
        // Only channel 727016 defaults the switch on, and a synced value still overrides that
        // default.
        int defaultValue = channelId.equals("727016") ? 1 : 0;
        return CloudSync.readInt("jHa0T7J", defaultValue) != 0;
    }

    public static String resolveValue(String input) {
        return CloudSync.resolveString("7GuHGt4", input);
    }

    public static String getResolvedText(int resId) {
        String originalText = AppRuntime.getContext().getString(resId);
        String resolvedText = CloudSync.resolveString("uGffLfM", originalText);
        // A null or empty replacement keeps the resource text, so the caller never gets an empty
        // string from here.
        if (resolvedText != null && !resolvedText.isEmpty()) {
            return resolvedText;
        }
        return originalText;
    }

    public static long getCacheDuration() {
        long value = CloudSync.getCacheTime("gGFW28p", 5000L);
        return value >= 3000 && value <= 15000 ? value : 5000;
    }

    public static String getResolvedString(int resId) {
        String originalText = AppRuntime.getContext().getString(resId);
        String resolvedText = CloudSync.resolveString("TGd10VC", originalText);
        if (resolvedText != null && !resolvedText.isEmpty()) {
            return resolvedText;
        }
        return originalText;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isDebugOn() {
        // Unlike the other flags, only exactly 1 counts as on, so a synced 2 reads as off.
        return CloudSync.readInt("XEg5tv", 0) == 1;
    }

    public static boolean isSecondaryFeatureOn() {
        return CloudSync.readInt("2r9k2k", 0) != 0;
    }
}
