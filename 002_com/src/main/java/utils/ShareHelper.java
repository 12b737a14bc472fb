/*
 * Turns file paths into content URIs from the app's FileProviderWrapper. It fills the given intent
 * with the type, read permission and stream extra. It does not start the intent; the caller does.
 */
package utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ai.aigc_avatars.provider.FileProviderWrapper;

import java.io.File;
import java.util.ArrayList;

/** Fills a system share intent with files, as content URIs of the app's file provider. */
public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    /** Kotlin default-arguments form: the MIME type falls back to any. */
    public static void shareFile$default(ShareHelper helper, Activity activity, ArrayList<String> paths, Intent intent,
            String type, int mask, Object marker) {
        helper.shareFile(activity, paths, intent, type == null ? "*/*" : type);
    }

    public void shareFile(Activity activity, ArrayList<String> paths, Intent intent, String type) {
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            // Reads the provider's authority from the manifest entry of FileProviderWrapper.
            String authority = activity.getPackageManager()
                    .getProviderInfo(new ComponentName(activity, FileProviderWrapper.class), 0).authority;
            for (String path : paths) {
                // An exception here stops the loop: URIs added before it are kept and later paths
                // are dropped.
                uris.add(FileProvider.getUriForFile(activity, authority, new File(path)));
            }
        } catch (Exception ignored) {
            // A path outside the provider's folders is not shared.
        }
        intent.setType(type);
        // Lets the receiving app read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // One URI uses ACTION_SEND; zero or several use ACTION_SEND_MULTIPLE, with an empty list
        // when none were made.
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
    }
}
