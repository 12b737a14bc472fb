/*
 * Returns the display-category default locale above API level 24, otherwise the plain default
 * locale.
 */
package net.jalvovia;

import android.os.Build;

import java.util.Locale;

public class LocaleUtil {

    public static Locale getLocale() {
        Locale locale = Build.VERSION.SDK_INT > 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
        return locale;
    }
}
