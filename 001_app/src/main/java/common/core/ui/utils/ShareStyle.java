/*
 * Static style number that starts at 1; each check compares it with a single value, so exactly one
 * check is true while the number stays between 1 and 4.
 */
package common.core.ui.utils;

/** The share style (which background the wallpaper share starts on): 1 to 4, the first unless set. */
public final class ShareStyle {
    private static int style = 1;

    private ShareStyle() {
    }

    public static boolean isFirstStyle() {
        return style == 1;
    }

    public static boolean isSecondStyle() {
        return style == 2;
    }

    public static boolean isThirdStyle() {
        return style == 3;
    }

    public static boolean isFourthStyle() {
        return style == 4;
    }
}
