/*
 * Serializable holder passed through fragment arguments. The work and author are fixed, and
 * background is the one mutable field; it starts at 0, which PreviewPictureFragment treats as
 * keeping the default. Writing it out needs AiDrawRecord to be serializable too.
 */
package common.core.share;

import java.io.Serializable;

import app.core.record.AiDrawRecord;

/** What the share sheet shares: the work, its author and the chosen background (wallpaper mode). */
public class ShareEntity implements Serializable {
    private final AiDrawRecord taldetro;
    private final String author;
    private int background;

    public ShareEntity(AiDrawRecord taldetro, String author) {
        this.taldetro = taldetro;
        this.author = author;
    }

    public AiDrawRecord getTaldetro() {
        return taldetro;
    }

    public String getAuthor() {
        return author;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
