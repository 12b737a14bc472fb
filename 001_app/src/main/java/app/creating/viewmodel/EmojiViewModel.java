/*
 * Splits every emoji category from EmojiRepository into fixed-size pages and publishes them
 * through LiveData. For each category it records the range of page indices that category covers,
 * so a tab bar can jump to it.
 */
package app.creating.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixlefen.entity.StatusBarHelper;
import com.ixlefen.picker.EmojiPickerFragment;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.emoji.model.NestedGridItem;
import common.emoji.data.EmojiRepository;

/** Pages of the emoji keyboard (rows × 8 emoji each) and their categories, built for the current row count. */
public final class EmojiViewModel extends ViewModel {
    private final MutableLiveData<List<NestedGridItem>> emojis = new MutableLiveData<>();
    private final List<StatusBarHelper> categories = new ArrayList<>();

    public MutableLiveData<List<NestedGridItem>> getEmojis() {
        return emojis;
    }

    public List<StatusBarHelper> getCategories() {
        return categories;
    }

    public void loadPages(Context context) {
        // Pages hold at least 8 emoji, so 20 emoji at a page size of 8 give pages of 8, 8 and 4.
        int perPage = Math.max(8, EmojiPickerFragment.Companion.getItemWidth());
        List<NestedGridItem> pages = new ArrayList<>();
        // Cleared first, so calling loadPages again doesn't append a second set of categories.
        categories.clear();
        for (EmojiCategory category : EmojiRepository.getCategories()) {
            int first = pages.size();
            List<Emoji> all = Arrays.asList(category.getEmojis());
            for (int i = 0; i < all.size(); i += perPage) {
                // Copies the subList, which would otherwise stay a view over the category's array.
                pages.add(new NestedGridItem(new ArrayList<>(all.subList(i, Math.min(all.size(), i + perPage)))));
            }
            categories.add(new StatusBarHelper(context.getString(category.getCategoryName()), first, pages.size() - 1));
        }
        // setValue must run on the main thread, so loadPages must be called there.
        emojis.setValue(pages);
    }
}
