/*
 * Republishes the entry list of BaseNode.instance through EntryListProvider, reading it once when
 * this class initializes.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import java.util.List;

public  final class AnimationResources  implements EntryListProvider {

    @Deprecated
    public static final List<Entry> versionCodeAction = BaseNode.instance.getInstance();

    public final List<Entry> instance ;

    {
        // Every constructed instance points at the shared static list rather than fetching it
        // again.
        instance = versionCodeAction;
    }

    @Override
    public List<Entry> getInstance() {
        return instance;
    }
}
