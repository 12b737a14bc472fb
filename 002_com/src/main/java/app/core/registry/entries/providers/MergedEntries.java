/*
 * Supplies one entry list made by concatenating the MergedHeadEntries list followed by the
 * MergedTailEntries list, built once at class initialization.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import common.collections.ListConcat;
import java.util.List;

public  final class MergedEntries  implements EntryListProvider {

    /**
     * Head comes first and tail second, so swapping arguments reorders the entries.
     */
    @Deprecated
    public static final List<Entry> versionCodeAction = ListConcat.concat(MergedHeadEntries.instance.getInstance(), MergedTailEntries.instance.getInstance());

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
