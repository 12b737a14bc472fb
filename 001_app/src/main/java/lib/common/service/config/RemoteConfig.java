/*
 * Reads one remote switch, show_login_page in ai_common_config.prop, and treats it as off unless
 * CloudSync.resolveName answers "true".
 */
package lib.common.service.config;

import app.cloud.sync.CloudSync;

/** Remote switches from the cloud config (ai_common_config.prop). */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    /** Whether signed-in users without VIP are sent to the login page before creating. */
    public static boolean shouldShowLoginPage() {
        // Putting the literal first keeps a null answer false, and "TRUE" or " true" also read as
        // false.
        return "true".equals(CloudSync.resolveName("ai_common_config.prop", "show_login_page", "false"));
    }
}
