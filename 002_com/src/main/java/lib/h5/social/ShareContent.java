package lib.h5.social;

import android.graphics.Bitmap;

/** A picture to share to WeChat: the file, its thumb, title and text; to moments or to a chat. */
public class ShareContent {
    public final boolean timeline;
    public final String path;
    public final Bitmap thumb;
    public final String title;
    public final String content;

    public ShareContent(boolean timeline, String path, Bitmap thumb, String title, String content) {
        this.timeline = timeline;
        this.path = path;
        this.thumb = thumb;
        this.title = title;
        this.content = content;
    }
}
