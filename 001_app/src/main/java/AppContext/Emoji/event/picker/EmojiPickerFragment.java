/*
 * Keeps the picker's reporting settings in CacheConfig under keys from ConfigKeys, together with
 * an in-memory enabled flag. loadEnabled reads the stored flag only on its first call. setEnabled
 * always updates memory but writes to storage only when EventGate reports ready.
 */
package AppContext.Emoji.event.picker;

import AppContext.core.event.EventGate;
import cache.event.text.ConfigKeys;

public class EmojiPickerFragment {

    public static boolean enabled = true;
    public static boolean initialized = false;

    public static long getTimedConfigKey() {
        return CacheConfig.getLong(ConfigKeys.getKey(""), 0L);
    }

    public static void setTimedConfigKey(long value) {
        CacheConfig.putLong(ConfigKeys.getKey(""), value);
    }

    public static int getEventCount() {
        return CacheConfig.getCount(ConfigKeys.getKey(""), 0);
    }

    public static synchronized boolean loadEnabled() {
        // Storage is read once, defaulting to true when nothing is stored, and later calls return
        // the cached value.
        if (!initialized) {
            enabled = CacheConfig.getBoolean(ConfigKeys.getKey(""), true);
            initialized = true;
        }
        return enabled;
    }

    public static synchronized void setEnabled(boolean value) {
        // 仅在就绪时持久化，内存中的值总会更新
        if (EventGate.isReady()) {
            CacheConfig.putBoolean(ConfigKeys.getKey(""), value);
        }
        enabled = value;
        // Setting initialized keeps a later loadEnabled from replacing this value with the stored
        // one, even when the value was not persisted.
        initialized = true;
    }

    public static void saveLastDispatchTime(int scope) {
        CacheConfig.putInt(ConfigKeys.getKey(""), scope);
    }

    public static void saveEventCount(long time) {
        CacheConfig.putLong(ConfigKeys.getKey(""), time);
    }

    public static long getLastDispatchTime() {
        return CacheConfig.getLong(ConfigKeys.getKey(""), 0L);
    }
}
