// Stand-in for the outside logging SDK's LogUtils: writes the message to the Android log.
package logging;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /** Kotlin default-arguments form: the message, its optional fields, then the mask and marker. */
    public static void log$default(String message, Object... rest) {
        Log.d("LogUtils", String.valueOf(message));
    }
}
