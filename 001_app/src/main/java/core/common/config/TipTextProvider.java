/*
 * Supplies the creation tips from resources through one shared instance.
 */
package core.common.config;

import android.content.Context;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.Arrays;

import com.ai.app.CameraApp;

/** The tips shown while a creation runs (string array creating_tips). */
public final class TipTextProvider {
    public static final TipTextProvider instance = new TipTextProvider();

    private TipTextProvider() {
    }

    /**
     * Returns a new list on each call. It is empty when the application instance is null;
     * otherwise it holds the array's entries in resource order.
     */
    public ArrayList<CharSequence> getTipTexts() {
        Context context = CameraApp.Companion.getInstance();
        ArrayList<CharSequence> tips = new ArrayList<>();
        if (context != null) {
            tips.addAll(Arrays.asList(context.getResources().getTextArray(R.array.creating_tips)));
        }
        return tips;
    }
}
