/*
 * Exposes the custom play type's numeric code, which is always 4.
 */
package app.emoji.item;

/** Play types of works: the custom one carries its parameters as JSON in the work's extra. */
public final class PlayWays {
    private PlayWays() {
    }

    public static int customType() {
        return 4;
    }
}
