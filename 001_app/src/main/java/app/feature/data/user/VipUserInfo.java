/*
 * Static reads for the VIP page. Free tries and price texts come from the cloud file
 * vip_config.prop through CloudSync, and the agreement flag comes from private preferences. All
 * calls use the application instance as their context, so they need no caller context.
 */
package app.feature.data.user;

import android.content.Context;

import com.ai.app.CameraApp;

import app.cloud.sync.CloudSync;

/** What the VIP page shows about the user's offer: free tries from the cloud config, agreement, price hints. */
public final class VipUserInfo {
    private VipUserInfo() {
    }

    public static int getFreeCount() {
        // Passes 0 as the fallback that CloudSync uses for free.count.
        return CloudSync.fetchChunk("vip_config.prop", "free.count", 0);
    }

    public static boolean isAgreementAccepted() {
        // Stays false until true is stored under "agreement" in the "vip_user" preferences.
        return context().getSharedPreferences("vip_user", Context.MODE_PRIVATE).getBoolean("agreement", false);
    }

    /**
     * defaultText is a string resource id. It is resolved to text first, then handed to CloudSync
     * as the fallback for vip.price.text.
     */
    public static String getVipPriceText(int defaultText) {
        return CloudSync.resolveName("vip_config.prop", "vip.price.text", context().getString(defaultText));
    }

    public static String getDefaultPriceText(int defaultText) {
        return CloudSync.resolveName("vip_config.prop", "price.text", context().getString(defaultText));
    }

    private static Context context() {
        return CameraApp.Companion.getInstance();
    }
}
