/*
 * Reports are allowed only when the application instance exists and the stored privacy agreement
 * is true.
 */
package stats.AppBarScrollListener.core;

import android.app.Application;

import com.ai.app.CameraApp;

/**
 * The statistics gate: events may be reported only once the user has agreed to the privacy policy.
 */
public final class AppBarScrollListener {
    private AppBarScrollListener() {
    }

    public static boolean isReportingAllowed() {
        Application app = CameraApp.Companion.getInstance();
        // Returns false before the application instance is set, for example before start-up has
        // attached it.
        return app != null && privacy.StringDecoder.Companion.getInstance().isPrivacyAgreementAgreed(app);
    }
}
