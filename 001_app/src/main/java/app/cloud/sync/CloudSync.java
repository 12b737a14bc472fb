/*
 * Static facade for reading cached cloud-sync values and files and for registering change
 * listeners. Each static method forwards to the shared INSTANCE, whose methods hand the call to
 * the Coroutines singleton, or to FileStore for file access with the context from ContextHolder.
 * No state is kept here. Several methods call SystemClock.elapsedRealtime and discard the result
 * before delegating.
 */
package app.cloud.sync;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import CoroutineIntrinsics.FileStore;
import CoroutineIntrinsics.StatusBarHelper;
import app.cloud.sync.core.Coroutines;
import app.common.sync.ContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CloudSync {
    /**
     * Built through the marker constructor, which simply chains to the no-argument one; every
     * static entry point below goes through this one object.
     */
    public static final CloudSync.BaseActivity INSTANCE = new CloudSync.BaseActivity((DefaultConstructorMarker)null);

    @AnyThread
    public static final long getCacheTime(String key, long defaultValue) {
        return INSTANCE.getCacheTime(key, defaultValue);
    }

    @AnyThread
    public static final File getCacheFile(String key) {
        return INSTANCE.getCacheFile(key);
    }

    @AnyThread
    public static final InputStream openFile(String key) {
        return INSTANCE.openStream(key);
    }

    @AnyThread
    public static final String resolveName(String file, String key, String defaultValue) {
        return INSTANCE.resolveName(file, key, defaultValue);
    }

    @AnyThread
    public static final String resolveString(String key, String def) {
        return INSTANCE.resolveString(key, def);
    }

    @AnyThread
    public static final int readInt(String key, int defaultValue) {
        return INSTANCE.readInt(key, defaultValue);
    }

    @AnyThread
    public static final int fetchChunk(String key, String name, int defaultValue) {
        return INSTANCE.fetchChunk(key, name, defaultValue);
    }

    @AnyThread
    public static final int queryState(ItemSwipeCallback callback, int value) {
        return INSTANCE.queryState(callback, value);
    }

    /**
     * Varargs keys reach BaseActivity.registerListener, where a null listener makes the call
     * return without registering anything.
     */
    @AnyThread
    public static final void registerListener(CloudSync.Emoji listener, String... keys) {
        INSTANCE.registerListener(listener, keys);
    }

    /**
     * Callback handed the key of a cloud file; registerListener passes it to Coroutines.watchAll
     * together with the keys it should cover.
     */
    public interface Emoji {
        void onCloudFileUpdated(String key);
    }

    public interface SyncStateListener {
        void onStarted();

        void onFinished();
    }

    /**
     * Instance side of the facade; it holds no fields, so one instance per process is enough and
     * each call is resolved through the Coroutines or FileStore singletons.
     */
    public static final class BaseActivity {
        public BaseActivity() {
        }

        @AnyThread
        public final long getCacheTime(String key, long defaultValue) {
            // The returned timestamp is not used.
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.getCacheTime(key, defaultValue);
        }

        @AnyThread
        public final File getCacheFile(String key) {
            FileStore fileStore = FileStore.INSTANCE;
            // The file is looked up against whatever context ContextHolder returns, so this works
            // only once ContextHolder can supply one.
            return fileStore.getCacheFile(ContextHolder.getContext(), key);
        }

        @AnyThread
        public final InputStream openStream(String key) {
            FileStore fileStore = FileStore.INSTANCE;
            // Uses the same context and key as getCacheFile, but asks FileStore for a stream
            // instead of a File.
            return fileStore.openStream(ContextHolder.getContext(), key);
        }

        @AnyThread
        public final String resolveName(String file, String key, String defaultValue) {
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.resolveName(file, key, defaultValue);
        }

        @AnyThread
        public final String resolveString(String key, String def) {
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.resolveString(key, def);
        }

        @AnyThread
        public final int readInt(String key, int defaultValue) {
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.readInt(key, defaultValue);
        }

        @AnyThread
        public final int fetchChunk(String key, String name, int defaultValue) {
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.fetchChunk(key, name, defaultValue);
        }

        @AnyThread
        public final int queryState(ItemSwipeCallback callback, int value) {
            Coroutines coroutines = Coroutines.INSTANCE;
            return coroutines.queryState(callback, value);
        }

        /**
         * No static wrapper exists for this method, so callers reach it through INSTANCE.
         */
        @AnyThread
        public final void addListener(AppBarScrollListener listener) {
            SystemClock.elapsedRealtime();
            Coroutines coroutines = Coroutines.INSTANCE;
            coroutines.addListener(listener);
        }

        @AnyThread
        public final void setTimeout(long milliseconds) {
            Coroutines coroutines = Coroutines.INSTANCE;
            coroutines.setTimeout(milliseconds);
        }

        @AnyThread
        public final void setManualSync(boolean manual) {
            // The boolean picks one of two modes, for example setManualSync(true) sends
            // MANUAL_SYNC and setManualSync(false) sends TRY_TICK.
            StatusBarHelper mode = manual ? StatusBarHelper.MANUAL_SYNC : StatusBarHelper.TRY_TICK;
            Coroutines coroutines = Coroutines.INSTANCE;
            coroutines.setSyncMode(mode);
        }

        @AnyThread
        public final void setKeys(String... keys) {
            Coroutines coroutines = Coroutines.INSTANCE;
            // Coroutines receives a copy, so later writes to the caller's array do not reach it.
            // Zero keys yields an empty array, and a null array throws at keys.length.
            coroutines.setKeys(Arrays.copyOf(keys, keys.length));
        }

        @AnyThread
        public final void registerListener(CloudSync.Emoji listener, String... keys) {
            // A null listener is dropped silently. Unlike setKeys, the keys array is passed on as
            // is.
            if (listener == null) {
                return;
            } else {
                Coroutines coroutines = Coroutines.INSTANCE;
                coroutines.watchAll(listener, keys);
            }
        }

        @AnyThread
        public final void watch(AppBarScrollListener listener, String... keys) {
            // Same null guard as registerListener, but the listener is handed to Coroutines.watch
            // and gets values along with each key.
            if (listener == null) {
                return;
            } else {
                SystemClock.elapsedRealtime();
                Coroutines coroutines = Coroutines.INSTANCE;
                coroutines.watch(listener, keys);
            }
        }

        // Used by the static initializer; the marker argument is ignored.
        public BaseActivity(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Change callback given a key and a map of string values for it; watch and addListener
     * register it.
     */
    public interface AppBarScrollListener {
        void onChanged(String key, Map<String, String> values);
    }
}
