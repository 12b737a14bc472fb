/*
 * Formats the current moment with SimpleDateFormat in the device's default locale, so names such
 * as weekdays follow the user's language. Each call builds a new formatter.
 */
package core.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time and date as the share pictures print them. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Now, in the given pattern (e.g. "HH:mm"). */
    public static String countCache(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Today's weekday name. */
    public static String countCacheSize() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }
}
