/*
 * Supplies one entry list made by concatenating the SettingsHeadEntries list followed by the
 * SettingsTailEntries list, built once at class initialization.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import common.collections.ListConcat;
import java.util.List;

public  final class SettingsHolder  implements EntryListProvider {

    /**
     * Head entries precede tail entries, so swapping arguments reorders the result.
     */
    @Deprecated
    public static final List<Entry> versionCodeAction = ListConcat.concat(SettingsHeadEntries.instance.getInstance(), SettingsTailEntries.instance.getInstance());

    public final List<Entry> instance;

    {
        // Instances reuse the static result instead of concatenating again.
        instance = versionCodeAction;
    }

    @Override
    public List<Entry> getInstance() {
        return instance;
    }
}
