package AppContext.util.AppBarScrollListener.internal;

import java.util.IllegalFormatException;

import aidraw.AiDrawRecord.AdConstants.Emoji;

public final class AppBarScrollListener
{

    static {
        Emoji.resolve("");
    }

    public static void checkNotNull(Object object) {
        check(
                object,
                true,
                Emoji.resolve(""),
                "");
    }

    // Returns true for a non-null object; otherwise throws or returns false, depending on throwOnNull.
    public static boolean check(Object object, boolean throwOnNull, String message, Object ...args) {
        if (object != null) {
            return true;
        }
        message = formatMessage(message, args);
        if(throwOnNull){
            throw new NullPointerException(message);
        }
        return false;
    }

    // Falls back to the unformatted message when it is not a valid format string.
    public static String formatMessage(String message, Object... args) {
        String formatted = String.valueOf(message);
        try {
            formatted = String.format(formatted, args);
        } catch (IllegalFormatException unused) {
        }
        return formatted;
    }
}
