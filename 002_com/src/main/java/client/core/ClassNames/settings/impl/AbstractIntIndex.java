/*
 * Supplies an analytics configuration: the channel, the platform name and the page list are read
 * from EnvironmentInfo on every call, while the event, simple and stark endpoints are fixed URLs.
 */
package client.core.ClassNames.settings.impl;

import app.environment.core.EnvironmentInfo;
import app.impl.core.AnalyticsConfig;

import java.util.List;

public class AbstractIntIndex extends AnalyticsConfig {
    @Override
    public String getChannel() {
        return EnvironmentInfo.getChannel();
    }

    @Override
    public String getPlatformName() {
        return EnvironmentInfo.getPlatformName();
    }

    @Override
    public List<String> getPages() {
        return EnvironmentInfo.getPages();
    }

    @Override
    public String getServerUrl() {
        return "https://s.service.example/phoenix/events/put/5";
    }

    /**
     * No app endpoint is configured, so callers of this override receive null and must handle it.
     */
    @Override
    public String getAppUrl() {
        return null;
    }

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.service.example/v1/simple/";
    }

    @Override
    public String getStarkUrl() {
        return "https://sbiz.service.example/phoenix/stark/put/5";
    }
}
