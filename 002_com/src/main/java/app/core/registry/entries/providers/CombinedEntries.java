/*
 * Supplies one entry list made by concatenating the CombinedHeadEntries list followed by the
 * CombinedTailEntries list, built once at class initialization.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import common.collections.ListConcat;
import java.util.List;

public  final class CombinedEntries  implements EntryListProvider {

    /**
     * Head comes first and tail second, so reordering these arguments changes entry order.
     */
    @Deprecated
    public static final List<Entry> versionCodeAction = ListConcat.concat(CombinedHeadEntries.instance.getInstance(), CombinedTailEntries.instance.getInstance());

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
