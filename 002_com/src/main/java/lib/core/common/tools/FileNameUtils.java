package lib.core.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names for the files the app saves. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getFileName(String extension) {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + extension;
    }
}
