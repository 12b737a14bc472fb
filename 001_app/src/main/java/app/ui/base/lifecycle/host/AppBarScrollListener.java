/*
 * Base activity that acts as a context host for lifecycle components and as a per-frame callback.
 * Components added through register are told which host they joined and kept in listeners; when
 * the activity stops while finishing, each one is detached and released, and the host itself
 * leaves the HostRegistry. doFrame keeps the timestamp of the previous frame in lastFrameTime and
 * reposts itself, so once posted it runs on every following frame.
 */
package app.ui.base.lifecycle.host;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.ui.base.lifecycle.ContextHost;
import app.ui.base.lifecycle.HostRegistry;
import app.ui.base.lifecycle.LifecycleComponent;

import app.ui.login.ThirdLoginCallback;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppBarScrollListener extends AppCompatActivity implements ContextHost, Choreographer.FrameCallback {

    /**
     * Zero means no frame has been seen yet; otherwise holds the previous frame's time in
     * nanoseconds.
     */
    public long lastFrameTime;
    public final LinkedList<LifecycleComponent> listeners = new LinkedList<>();

    @Override
    public void doFrame(long frameTimeNanos) {
        long oldTime = lastFrameTime;
        // The first call only records a baseline, because there is no earlier frame to measure
        // against.
        if (oldTime == 0) {
            lastFrameTime = frameTimeNanos;
        } else {
            long curTime = frameTimeNanos;
            long diff = curTime - oldTime;
            long ms = diff / 1_000_000;
            // For example, frames 33,000,000 ns apart give 33 ms and 33 / 16 = 2 with integer
            // division.
            long frameRate = ms / 16;
            // Frame-time bucket; computed but not used.
            int choice = frameRate < 16 ? -1 : (frameRate == 16 ? 0 : 1);
            lastFrameTime = curTime;
        }
        // Reposting on every call keeps this callback running on each later frame.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThirdLoginCallback.release(this);
    }

    @Override
    public void onStop() {
        // Cleanup runs only when the activity is finishing, so a stop that is not final keeps
        // every component attached.
        if (isFinishing()) {
            for (LifecycleComponent component : listeners) {
                component.unregisterSelf(this);
                component.release();
            }
            // Clearing after the loop avoids changing the list while it is being iterated.
            listeners.clear();
            unregisterSelf();
        }
        super.onStop();
    }

    @Override
    public Context hostContext() {
        asActivity();
        return this;
    }

    public void registerSelf() {
        HostRegistry.Companion.getInstance(this)
                .register(this);
    }

    public void unregisterSelf() {
        HostRegistry.Companion.getInstance(this)
                .unregister(this);
    }

    public final void register(LifecycleComponent component) {
        Intrinsics.checkNotNullParameter(component, "p");
        // Duplicates are skipped, so a component is told about this host only once.
        if (!listeners.contains(component)) {
            component.registerSelf(this);
            listeners.add(component);
        }
    }

    public AppBarScrollListener asActivity() {
        return this;
    }

}
