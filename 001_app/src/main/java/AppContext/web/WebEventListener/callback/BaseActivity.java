/*
 * Extends WebView so that each instance built from XML attributes runs a fixed setup step before
 * use. init first removes a legacy JavaScript bridge on API 11 to 16, then hands the WebSettings
 * to WebSettingsHelper.applySettings, and finally turns off accessibility handling on API 17. Each
 * step catches its own exceptions, so a failure in one does not stop the others.
 */
package AppContext.web.WebEventListener.callback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

@SuppressWarnings({"deprecation"})
public class BaseActivity extends WebView {

    public BaseActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        // On API 15 only, a null getSettings result short-circuits to false instead of reaching
        // the base method; every other level and case defers to WebView.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && this.getSettings() == null) {
            return false;
        }
        return super.isPrivateBrowsingEnabled();
    }
    public final void init() {
        // Order is bridge removal, settings, then accessibility; a Throwable from the helper is
        // dropped so the last step still runs.
        disableLegacyJsInterface();
        try {
            AppContext.web.WebEventListener.settings.WebSettingsHelper.applySettings(getSettings());
        } catch (Throwable discard) {
        }
        disableAccessibilityManager();
    }

    // Works around the accessibility manager on API 17 by calling a hidden method through reflection.
    public final void disableAccessibilityManager() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Context l_context = getContext();
            if (l_context != null) {
                try {
                    AccessibilityManager l_am = (AccessibilityManager) l_context.getSystemService(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""));
                    // Leaves the manager alone when accessibility is already off; otherwise the
                    // hidden one-int method looked up below is called with 0, and a null manager's
                    // exception is caught.
                    if (!l_am.isEnabled()) return;
                    Method l_setEnabledMethod = l_am.getClass().getDeclaredMethod(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""), Integer.TYPE);
                    l_setEnabledMethod.setAccessible(true);
                    l_setEnabledMethod.invoke(l_am, 0);
                } catch (Exception discard) { }

            }

        }
    }
    // Looks up a method declared directly on WebView taking one String and calls it on this view;
    // any lookup or invocation failure is ignored, so callers cannot tell whether it ran.
    public final void invokeWebViewMethod(String name, String arg) {
        try {
            Method m = WebView.class.getDeclaredMethod(name, String.class);
            if (m != null) {
                m.setAccessible(true);
                m.invoke(
                        this, arg);
            }
        } catch (Exception e) {
        }
    }

    public final boolean disableLegacyJsInterface() {
        try {
            // Returns true whenever the API level is 11 to 16, even if the reflective call failed,
            // since invokeWebViewMethod reports nothing; other levels return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                invokeWebViewMethod(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""), AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
