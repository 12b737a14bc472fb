package lib.h5.social;

import android.graphics.Bitmap;

/** Builds what the H5 share hands to the share manager. */
public final class ShareContentFactory {
    private ShareContentFactory() {
    }

    public static ShareContent createShareDialog(boolean timeline, String path, Bitmap thumb, String title, String content) {
        return new ShareContent(timeline, path, thumb, title, content);
    }
}
