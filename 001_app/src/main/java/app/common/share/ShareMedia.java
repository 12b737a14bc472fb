/*
 * Pairs a scene type with a Bundle of message parameters. The static image factory is the only way
 * to build one, and toBundle returns the same live Bundle each time, so a caller's changes to it
 * change this media.
 */
package app.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/** A WeChat share: its scene (1 moments, else chat) and the message parameters the WeChat sharer reads. */
public class ShareMedia {
    private final int type;
    private final Bundle params = new Bundle();

    private ShareMedia(int type) {
        this.type = type;
    }

    /** An image message (share type 3). */
    public static ShareMedia image(int type, Bitmap bitmap) {
        ShareMedia media = new ShareMedia(type);
        media.params.putInt("key_wx_share_type", 3);
        media.params.putParcelable("key_wx_bitmap", bitmap);
        return media;
    }

    public int getType() {
        return type;
    }

    public Bundle toBundle() {
        return params;
    }
}
