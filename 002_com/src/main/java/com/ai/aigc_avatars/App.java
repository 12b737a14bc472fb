/*
 * The application-logic class behind Tinker's patching setup. It adds nothing to
 * TinkerBaseApplication.
 */
package com.ai.aigc_avatars;

import android.app.Application;
import android.content.Intent;

import trade.raptor.matrix.tinker.TinkerBaseApplication;

/**
 * The app's application logic, to which the Tinker application hands every call.
 */
public class App extends TinkerBaseApplication {

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        // Passes the host application, the Tinker flags, the start times and the load-result
        // intent to the base class unchanged.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
