/*
 * Republishes the entry list of IntNode.instance through EntryListProvider, reading it once when
 * this class initializes.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import java.util.List;

public  final class AbstractIntIndex  implements EntryListProvider {

    @Deprecated
    public static final List<Entry> versionCodeAction = IntNode.instance.getInstance();

    public final List<Entry> instance;

    {
        // Each instance stores the same list reference as the static field, not a copy.
        instance = versionCodeAction;
    }

    @Override
    public List<Entry> getInstance() {
        return instance;
    }
}
