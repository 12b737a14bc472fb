/*
 * Base for launch tasks: subclasses supply a key, dependencies and work, while the final methods
 * gate that work using per-key entries in launch_config.prop. start runs onStart once per
 * instance, and runIfNeeded runs onRun only when shouldRun allows it.
 */
package app.launch.core.task;

import android.content.Context;
import android.text.TextUtils;

import lib.context.core.AppRuntime;
import lib.context.core.util.UrlBuilder;

abstract public class TaldetroInfo {
    public boolean initialized;

    public final void runIfNeeded(Context context) {
        if (!shouldRun(context)) return;
        onRun(context);
    }

    abstract public void onStart(Context context);

    abstract public void onRun(Context context);

    abstract public String getKey();

    abstract public Class<? extends TaldetroInfo>[] getDependencies();

    // Holds the task back until the configured number of minutes has passed since getLastTime.
    public final boolean shouldRun(Context context) {
        String key = getKey();
        long configMins = 0;
        if (!TextUtils.isEmpty(key)) {
            try {
                String val = AppRuntime.readConfig(
                        "launch_config.prop", key + ".suppTimAftIns", "0");
                // An empty key or a non-numeric value leaves configMins at 0, which never delays
                // the task.
                configMins = Long.parseLong(val);
            } catch (NumberFormatException ignored) {
            }
        }
        // For example, 30 configured minutes hold the task back until 1,800,000 ms after
        // getLastTime.
        if (configMins > 0 && System.currentTimeMillis()
                < UrlBuilder.getLastTime(context) + configMins * 60 * 1000) {
            return false;
        }
        return true;
    }

    public final boolean isAutoEnabled() {
        String key = getKey();
        return !TextUtils.isEmpty(key) && "1".equals(
                AppRuntime.readConfig("launch_config.prop", key + ".auto", "0"));
    }

    public final void start(Context context) {
        // The flag is set only after onStart returns, so if onStart throws, a later start call
        // runs it again.
        if (!initialized) onStart(context);
        initialized = true;
    }
}
