/*
 * Holds the emoji of one keyboard page as built by EmojiViewModel, which hands it a copied slice
 * of one category.
 */
package app.emoji.model;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.List;

/** One page of the emoji keyboard: the emoji shown in its grid. */
public final class NestedGridItem {
    private final List<Emoji> items;

    public NestedGridItem(List<Emoji> items) {
        this.items = items;
    }

    public List<Emoji> getItems() {
        return items;
    }
}
