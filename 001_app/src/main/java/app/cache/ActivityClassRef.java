/*
 * Shared singleton, built once at class initialization, that returns the MainActivity class object
 * to callers.
 */
package app.cache;

import cn.velrevo.MainActivity;

public final class ActivityClassRef {
    public static final ActivityClassRef INSTANCE;

    public final Class<MainActivity> getActivityClass() {
        return MainActivity.class;
    }

    static {
        INSTANCE = new ActivityClassRef();
    }
}
