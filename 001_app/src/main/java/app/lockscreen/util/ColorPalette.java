package app.lockscreen.util;

public final class ColorPalette {

    // Placeholder colour resource, cycling through 12 colours by position
    public static final int getColorResource(int position) {
        int resId;
        // Java's % keeps the sign of position, so only a negative position reaches default. For
        // example, 13 picks case 1, while -1 falls to default.
        switch (position % 12) {
            case 0:
                resId = 2131099770;
                break;
            case 1:
                resId = 2131099766;
                break;
            case 2:
                resId = 2131099768;
                break;
            case 3:
                resId = 2131099763;
                break;
            case 4:
                resId = 2131099765;
                break;
            case 5:
                resId = 2131099771;
                break;
            case 6:
                resId = 2131099764;
                break;
            case 7:
                resId = 2131099767;
                break;
            case 8:
                resId = 2131099762;
                break;
            case 9:
                resId = 2131099772;
                break;
            case 10:
                resId = 2131099760;
                break;
            case 11:
                resId = 2131099773;
                break;
            default:
                resId = 0xFFFFFFFF;
                break;
        }
        return resId;
    }
}
