/*
 * Reads one switch from the cloud config. viewPager returns false only when vip_guide is 0; any
 * other value, including the default 1, turns the page on.
 */
package app.core.feature;

import android.content.Context;

import app.cloud.sync.CloudSync;

/** Feature switches from the cloud config (feature_config.prop). */
public final class FeatureConfig {
    private FeatureConfig() {
    }

    /** Whether the first-run guide shows the VIP page (on unless the config turns it off). */
    public static boolean viewPager(Context context) {
        return CloudSync.fetchChunk("feature_config.prop", "vip_guide", 1) != 0;
    }
}
