/*
 * Returns the base URLs for two services, each looked up by key in ai_common_host.prop through
 * CloudSync with a built-in URL as default.
 */
package app.core.context.host;

import app.cloud.sync.CloudSync;

/**
 * Resolves the service hosts from ai_common_host.prop.
 */
public final class HostConfig {

    public static final String getAiHost() {
        String resolved = CloudSync.INSTANCE.resolveName(
                "ai_common_host.prop",
                "ai.host",
                "https://shop.service.example/");
        // The same default URL is applied again if resolveName returns null.
        return resolved != null ? resolved : "https://shop.service.example/";
    }

    public static final String getVipHost() {
        String resolved = CloudSync.INSTANCE.resolveName(
                "ai_common_host.prop",
                "vip.host",
                "https://equity-api.service.example/");
        return resolved != null ? resolved : "https://equity-api.service.example/";
    }
}
