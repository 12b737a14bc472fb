/*
 * attachContext stores the application for CameraApp and ContextHolder. install remembers the
 * application to start later. startAfterAgreement runs at most once for each installed application
 * and records the registration time.
 */
package startup;

import com.ai.app.CameraApp;

import app.common.sync.ContextHolder;

import trade.raptor.matrix.tinker.TinkerBaseApplication;

/**
 * The app's start-up: the application (and the cloud config's context) is known as soon as its
 * context is attached; the work that needs the
 * privacy agreement (push registration) runs once for the installed application, after the agreement.
 */
public final class StartupInitializer {
    private static TinkerBaseApplication installed;
    private static TinkerBaseApplication started;

    private StartupInitializer() {
    }

    public static void attachContext(TinkerBaseApplication application) {
        CameraApp.Companion.setInstance(application.getApplication());
        ContextHolder.init(application.getApplication());
    }

    public static void install(TinkerBaseApplication application) {
        installed = application;
    }

    public static void startAfterAgreement() {
        // Returns when install was never called, or when this same application has already
        // started; installing another application lets it run again.
        if (installed == null || started == installed) {
            return;
        }
        started = installed;
        // Stored as milliseconds since the epoch.
        CameraApp.registerWakeTime = System.currentTimeMillis();
    }
}
