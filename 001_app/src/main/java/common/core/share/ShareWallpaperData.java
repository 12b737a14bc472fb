/*
 * Immutable pair of a work and a text, both fixed at construction; it can be serialised only when
 * AiDrawRecord is serializable as well.
 */
package common.core.share;

import java.io.Serializable;

import app.core.record.AiDrawRecord;

/** What the share-picture builder lays out: the work (its pages) and the author line (its content). */
public class ShareWallpaperData implements Serializable {
    private final AiDrawRecord pages;
    private final String content;

    public ShareWallpaperData(AiDrawRecord pages, String content) {
        this.pages = pages;
        this.content = content;
    }

    public AiDrawRecord getPages() {
        return pages;
    }

    public String getContent() {
        return content;
    }
}
