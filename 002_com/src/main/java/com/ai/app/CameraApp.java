/*
 * Static holder for the Application object, set through Companion.setInstance, plus a static push
 * wake-up time. getInstance returns null until setInstance has been called.
 */
package com.ai.app;

import android.app.Application;

/**
 * The running application, for code that has no context of its own, and when push registration was made.
 */
public final class CameraApp {
    public static final Companion Companion = new Companion();
    /** When the push service registered for wake-ups (System.currentTimeMillis()), 0 before that. */
    public static long registerWakeTime;
    private static Application instance;

    public static final class Companion {
        public Application getInstance() {
            return instance;
        }

        public void setInstance(Application application) {
            instance = application;
        }
    }
}
