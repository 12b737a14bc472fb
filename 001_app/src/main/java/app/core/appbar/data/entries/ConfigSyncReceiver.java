/*
 * Implements BaseActivity by sending all four getters to TextResolver.resolve with one shared
 * empty literal. No instance state is kept between calls.
 */
package app.core.appbar.data.entries;

import common.appbar.text.TextResolver;

public class ConfigSyncReceiver implements BaseActivity {

    @Override
    public String getName() {
        return TextResolver.resolve("");
    }

    @Override
    public String getLabel() {
        return TextResolver.resolve("");
    }

    @Override
    public String getSummary() {
        return TextResolver.resolve("");
    }

    @Override
    public String getValue() {
        return TextResolver.resolve("");
    }
}
