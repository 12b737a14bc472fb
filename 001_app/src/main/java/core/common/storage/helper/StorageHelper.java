/*
 * Answers directory paths for temporary pictures: the internal cache directory, or a pictures
 * directory in the app's external storage.
 */
package core.common.storage.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Directories the app writes its temporary pictures to. */
public final class StorageHelper {
    private StorageHelper() {
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath();
    }

    /** The app's external pictures directory, or its files directory when there is no external storage. */
    public static String getExternalFilesPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Creates the directory and any missing parents before the path is returned; mkdirs
        // returns false when it already exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
