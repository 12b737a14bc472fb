/*
 * Supplies batch values for reporting: a count taken from AppInfo and a time-dependent key.
 */
package AppContext.Emoji.event.picker;

import android.content.Context;

import AppContext.core.event.info.AppInfo;
import AppContext.core.event.util.KeyBuilder;
import cache.event.text.ConfigKeys;

public class Emoji {

    public static int getBatchCount(Context context) {
        return AppInfo.bannerList(context);
    }

    public static String getBatchKey(Context context) {
        // The current milliseconds are appended to the config key before KeyBuilder sees it.
        return KeyBuilder.getTimedKey(ConfigKeys.getKey("")
                + System.currentTimeMillis());
    }
}
