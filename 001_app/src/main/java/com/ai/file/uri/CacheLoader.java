/*
 * Static helper that gives callers a local path for a uri, copying the content into the app cache
 * only when the uri is not already a file reference or a bare path.
 */
package com.ai.file.uri;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked picture's uri into a local file path (a file uri's own path, else a copy in the cache folder). */
public final class CacheLoader {
    private CacheLoader() {
    }

    public static String toLocalPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Named from the current time and always given a .jpg suffix, whatever the content type.
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any exception while opening or copying returns the uri's own text, which is not a
            // file path.
            return uri.toString();
        }
    }
}
