/*
 * Formats the current moment with a pattern in the device locale, and getDayOfWeek uses EEEE, the
 * full weekday name.
 */
package app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time and date as text. */
public final class Emoji {
    public static final Emoji INSTANCE = new Emoji();

    public static String format(String pattern) {
        // Makes a new formatter on each call, since one SimpleDateFormat can't be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The day of the week. */
    public static String getDayOfWeek() {
        return format("EEEE");
    }
}
