/*
 * Constants-only holder of the work kinds 0 to 3; getWallpaperType always returns TALDETRO, whose
 * value is 3.
 */
package common.core.share;

/** Kinds of AI work (AiDrawRecord.getType()). */
public final class ShareType {
    public static final int TEXT = 0;
    public static final int EMOJI = 1;
    public static final int MODEL = 2;
    public static final int TALDETRO = 3;

    private ShareType() {
    }

    /** The kind the share builder lays out as a wallpaper (the couplet). */
    public static int getWallpaperType() {
        return TALDETRO;
    }
}
