/*
 * Supplies account settings by forwarding string, int and long lookups to ConfigStore, and returns
 * fixed user, device and settings endpoint URLs on one host.
 */
package client.core.ClassNames.settings.impl;

import app.account.AccountSettings;
import app.wrapper.core.ConfigStore;

public class SettingsHolder extends AccountSettings {

    /**
     * Unlike getIntValue and getLongValue, defaultValue comes first here, and both arguments are
     * passed to ConfigStore in the order received.
     */
    @Override
    public String resolveUrl(String defaultValue, String argc) {
        return ConfigStore.getString(defaultValue, argc);
    }

    @Override
    public int getIntValue(String argc, int defaultValue) {
        return ConfigStore.getInt(argc, defaultValue);
    }

    @Override
    public long getLongValue(String argc, long defaultValue) {
        return ConfigStore.getLong(argc, defaultValue);
    }

    @Override
    public String getUserUrl() {
        return "https://suser.service.example/v4/u/w";
    }

    @Override
    public String getDeviceUrl() {
        return "https://suser.service.example/v4/dd/w";
    }

    @Override
    public String getSettingsUrl() {
        return "https://suser.service.example/v4/ds/w";
    }
}
