// Stand-in for the cloud-config SDK's file store (SDK not served): cloud files are read from the local copies in
// <files>/cloud_config/, the only place they exist here.
package CoroutineIntrinsics;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStore {
    public static final FileStore INSTANCE = new FileStore();

    public File getCacheFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), "cloud_config"), key);
    }

    public InputStream openStream(Context context, String key) {
        try {
            return new FileInputStream(getCacheFile(context, key));
        } catch (IOException e) {
            return null;
        }
    }
}
