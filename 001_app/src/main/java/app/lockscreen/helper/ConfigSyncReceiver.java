/*
 * Singleton that rounds aspect ratios to two decimals, so ratios that differ only slightly compare
 * equal.
 */
package app.lockscreen.helper;

/** Aspect ratios rounded to two decimals, so near-equal ratios compare equal. */
public final class ConfigSyncReceiver {
    public static final ConfigSyncReceiver INSTANCE = new ConfigSyncReceiver();

    public float ratio(float value) {
        // For example 1.7777 × 100 = 177.77, which rounds to 178 and gives 1.78.
        return Math.round(value * 100f) / 100f;
    }
}
