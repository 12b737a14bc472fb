/*
 * Generic holder of a mutable list; DraftStore appends drafts through getItems.
 */
package core.feature.data.model;

import java.util.ArrayList;
import java.util.List;

public class DraftList<T> {
    private final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }
}
