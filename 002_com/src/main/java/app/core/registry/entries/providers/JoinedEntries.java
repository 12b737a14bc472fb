/*
 * Supplies one entry list formed from the JoinedHeadEntries list followed by the JoinedTailEntries
 * list, computed once at class initialization.
 */
package app.core.registry.entries.providers;

import app.core.registry.EntryListProvider;
import app.core.registry.entries.Entry;
import common.collections.ListConcat;
import java.util.List;

public final class JoinedEntries implements EntryListProvider {

    /**
     * The argument order fixes entry order: head entries precede tail entries.
     */
    @Deprecated
    public static final List<Entry> versionCodeAction = ListConcat.concat(JoinedHeadEntries.instance.getInstance(), JoinedTailEntries.instance.getInstance());

    public final List<Entry> instance;

    {
        // Each instance shares this single static list reference.
        instance = versionCodeAction;
    }

    @Override
    public List<Entry> getInstance() {
        return instance;
    }
}
