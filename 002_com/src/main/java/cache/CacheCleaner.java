/*
 * Deletes everything inside the application's internal and external cache or files folders, found
 * through CameraApp's stored application. The folders themselves are kept.
 */
package cache;

import com.ai.app.CameraApp;

import java.io.File;

/** Empties the app's cache folders (clearCache) and its own files (clearData). */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clearCache() {
        deleteContents(CameraApp.Companion.getInstance().getCacheDir());
        deleteContents(CameraApp.Companion.getInstance().getExternalCacheDir());
    }

    public static void clearData() {
        deleteContents(CameraApp.Companion.getInstance().getFilesDir());
        deleteContents(CameraApp.Companion.getInstance().getExternalFilesDir(null));
    }

    private static void deleteContents(File dir) {
        // A null folder (for example, missing external storage) or a plain file yields no
        // children, so the recursion stops there.
        File[] children = dir == null ? null : dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // Each child is emptied before its own delete, because File.delete fails on a folder
            // that is not empty. Failed deletes are ignored.
            deleteContents(children[i]);
            children[i].delete();
        }
    }
}
