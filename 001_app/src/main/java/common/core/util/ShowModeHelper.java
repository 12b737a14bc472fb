/*
 * Cycles through three modes: 0 gives 1, 1 gives 2, and 2 wraps back to 0.
 */
package common.core.util;

/** Preview modes of the wallpaper share sheet, in turn. */
public final class ShowModeHelper {
    private static final int MODES = 3;

    private ShowModeHelper() {
    }

    public static int nextMode(int mode) {
        return (mode + 1) % MODES;
    }
}
