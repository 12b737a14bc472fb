/*
 * Application entry point that hands Tinker's loader the names of the application-like and loader
 * classes.
 */
package com.calvonix.bzdialects;

import androidx.annotation.Keep;

import com.tencent.tinker.loader.app.TinkerApplication;

@Keep
public final class TinkerApplicationImpl extends TinkerApplication {
    public TinkerApplicationImpl() {
        super(15, "com.calvonix.bzdialects.TinkerApplicationLikeImpl",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
