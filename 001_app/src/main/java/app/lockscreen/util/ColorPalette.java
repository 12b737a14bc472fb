/*
 * Maps a list position to one of twelve placeholder colour resources, so neighbouring items get
 * different colours and the pattern repeats every twelve positions. AiDrawRecord uses it for
 * Glide's placeholder and error image.
 */
package app.lockscreen.util;

import com.calvonix.bzdialects.R;

public final class ColorPalette {

    // Placeholder colour resource, cycling through 12 colours by position
    public static final int getColorResource(int position) {
        int resId;
        // For example, position 13 gives 13 % 12 = 1, which is picture_placeholder_7. Java's %
        // keeps the dividend's sign, so a negative position gives a negative remainder.
        switch (position % 12) {
            case 0:
                resId = R.color.picture_placeholder_11;
                break;
            case 1:
                resId = R.color.picture_placeholder_7;
                break;
            case 2:
                resId = R.color.picture_placeholder_9;
                break;
            case 3:
                resId = R.color.picture_placeholder_4;
                break;
            case 4:
                resId = R.color.picture_placeholder_6;
                break;
            case 5:
                resId = R.color.picture_placeholder_12;
                break;
            case 6:
                resId = R.color.picture_placeholder_5;
                break;
            case 7:
                resId = R.color.picture_placeholder_8;
                break;
            case 8:
                resId = R.color.picture_placeholder_3;
                break;
            case 9:
                resId = R.color.picture_placeholder_13;
                break;
            case 10:
                resId = R.color.picture_placeholder_1;
                break;
            case 11:
                resId = R.color.picture_placeholder_14;
                break;
            default:
                // Reached only by negative positions, and the value is returned unchanged.
                resId = 0xFFFFFFFF;
                break;
        }
        return resId;
    }
}
