/*
 * Maps a null avatar to the empty string and returns any other value as given.
 */
package app.core.data;

/** The URL of a user's portrait ("" when there is none). */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    public static String getPortrait(String avatar) {
        return avatar == null ? "" : avatar;
    }
}
