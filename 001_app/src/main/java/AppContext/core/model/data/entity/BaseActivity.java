/*
 * Holds three non-null Integer values fixed at construction, prints them with Guava's
 * toStringHelper, and builds an EntryData from the third value plus caller arguments.
 */
package AppContext.core.model.data.entity;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import resources.strings.lookup.Keys;

public class BaseActivity {
    @NonNull
    public final Integer first;
    @NonNull
    public final Integer second;
    @NonNull
    public final Integer third;

    public BaseActivity(@NonNull Integer first, @NonNull Integer second, @NonNull Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @NonNull
    public String toString() {
        // The class label and every field label come from Keys.key lookups, so the printed names
        // follow those strings rather than the Java field names.
        return MoreObjects.toStringHelper(Keys.key(""))
                .add(Keys.key(""),
                        first)
                .add(Keys.key(""),
                        second)
                .add(Keys.key(""),
                        third)
                .toString();
    }

    @NonNull
    public EntryData create(@NonNull Boolean avoidOfflineCaching, @NonNull Double offsetFromRight, @NonNull String replacementPlacement) {
        // Argument order to EntryData is flag, third, offset, placement.
        return new EntryData(avoidOfflineCaching, this.third, offsetFromRight, replacementPlacement);
    }
}
