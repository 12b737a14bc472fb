/*
 * Makes the status bar see-through with dark icons through ImmersionBar. It then pads the content
 * view by the status bar's height whenever window insets arrive.
 */
package ui;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gyf.immersionbar.ImmersionBar;

/** Status bar of the binding screens: see-through with dark icons; the content keeps clear of it. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setupStatusBar(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
    }

    public static void setupWindowInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            // Sets the top padding to the status bar inset and the left, right and bottom padding
            // to 0, replacing any earlier padding.
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
            // Returned unconsumed, so child views still receive the insets.
            return insets;
        });
    }
}
