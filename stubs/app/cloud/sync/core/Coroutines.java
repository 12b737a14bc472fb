// Stand-in for the cloud-config SDK's core (SDK not served). Nothing is synced from a server: values are read from
// the local copies of the cloud files (<files>/cloud_config/<name>, Java properties); plain keys from the file
// "values". A missing file or key gives the caller's default.
package app.cloud.sync.core;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import CoroutineIntrinsics.FileStore;
import CoroutineIntrinsics.StatusBarHelper;
import app.cloud.sync.CloudSync;
import app.cloud.sync.ItemSwipeCallback;
import app.common.sync.ContextHolder;

public final class Coroutines {
    public static final Coroutines INSTANCE = new Coroutines();
    private final List<Object> listeners = new ArrayList<>();
    private long timeout;
    private StatusBarHelper syncMode = StatusBarHelper.TRY_TICK;
    private String[] keys = new String[0];

    private static String read(String file, String key) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = FileStore.INSTANCE.openStream(context, file)) {
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static long number(String key, long defaultValue) {
        String value = read("values", key);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String resolveName(String file, String key, String defaultValue) {
        String value = read(file, key);
        return value == null ? defaultValue : value;
    }

    public String resolveString(String key, String defaultValue) {
        String value = read("values", key);
        return value == null ? defaultValue : value;
    }

    public long getCacheTime(String key, long defaultValue) {
        return number(key, defaultValue);
    }

    public int readInt(String key, int defaultValue) {
        return (int) number(key, defaultValue);
    }

    public int fetchChunk(String file, String key, int defaultValue) {
        String value = read(file, key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int queryState(ItemSwipeCallback callback, int value) {
        if (callback != null) {
            callback.onState(value);
        }
        return value;
    }

    public void addListener(CloudSync.AppBarScrollListener listener) {
        listeners.add(listener);
    }

    public void watch(CloudSync.AppBarScrollListener listener, String... keys) {
        listeners.add(listener);
    }

    public void watchAll(CloudSync.Emoji listener, String... keys) {
        listeners.add(listener);
    }

    public void setTimeout(long milliseconds) {
        timeout = milliseconds;
    }

    public void setSyncMode(StatusBarHelper mode) {
        syncMode = mode;
    }

    public void setKeys(String... keys) {
        this.keys = keys;
    }
}
