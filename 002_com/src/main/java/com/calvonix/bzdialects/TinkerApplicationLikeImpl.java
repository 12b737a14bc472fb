/*
 * Hands every lifecycle and resource callback to an App instance. App is built from the same
 * arguments this class passes to its superclass. Each override forwards its arguments to that
 * delegate and returns the delegate's result, so App's behaviour applies to the whole application.
 */
package com.calvonix.bzdialects;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ai.aigc_avatars.App;
import com.tencent.tinker.entry.ApplicationLike;

@Keep
final public class TinkerApplicationLikeImpl extends ApplicationLike {

    /**
     * Created once in the constructor and never reassigned; it receives every call forwarded
     * below.
     */
    @NonNull
    private final ApplicationLike delegate;

    public TinkerApplicationLikeImpl(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Gets the exact arguments given to super, so the start times and flags the delegate
        // reports match this object's.
        delegate = new App(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public Application getApplication() {
        return delegate.getApplication();
    }

    @Override
    public long getApplicationStartElapsedTime() {
        return delegate.getApplicationStartElapsedTime();
    }

    @Override
    public long getApplicationStartMillisTime() {
        return delegate.getApplicationStartMillisTime();
    }

    @Override
    public AssetManager getAssets(AssetManager newAssetManager) {
        return delegate.getAssets(newAssetManager);
    }

    @Override
    public Context getBaseContext(Context base) {
        // Context and resource hooks pass through unchanged, so any wrapping App does also applies
        // here.
        return delegate.getBaseContext(base);
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return delegate.getClassLoader(classLoader);
    }

    @Override
    public Resources getResources(Resources newResources) {
        return delegate.getResources(newResources);
    }

    @Override
    public Object getSystemService(String name, Object object) {
        return delegate.getSystemService(name, object);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // The earliest hook, run before onCreate, when App can set itself up against the base
        // context.
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // Application start-up work takes place inside App.onCreate, reached only through this
        // forward.
        delegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        delegate.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // The memory trim level is passed on as received.
        delegate.onTrimMemory(level);
    }
}
