/*
 * ViewModel that publishes a list of random emoji. fetchData merges every category of
 * EmojiRepository into one pool and draws the requested number from it. The result is posted
 * through LiveData.
 */
package app.feature.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vanniktech.emoji.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import common.emoji.data.EmojiRepository;
import common.emoji.model.Emoji;

/** Random emoji for the "shuffle" button of the emoji grid, drawn from the installed emoji set. */
public final class EmojiViewModel extends ViewModel {
    private final MutableLiveData<List<Emoji>> emojiListLiveData = new MutableLiveData<>();
    private final Random random = new Random();

    public MutableLiveData<List<Emoji>> getEmojiListLiveData() {
        return emojiListLiveData;
    }

    public void fetchData(int count) {
        List<com.vanniktech.emoji.emoji.Emoji> all = new ArrayList<>();
        // Rebuilds the pool on every call, so newly available categories are picked up.
        for (EmojiCategory category : EmojiRepository.getCategories()) {
            all.addAll(java.util.Arrays.asList(category.getEmojis()));
        }
        List<Emoji> list = new ArrayList<>();
        // Draws with replacement, so repeats can appear. A count of 0 or an empty pool gives an
        // empty list.
        for (int i = 0; i < count && !all.isEmpty(); i++) {
            list.add(new Emoji(all.get(random.nextInt(all.size())).getUnicode()));
        }
        // setValue must be called on the main thread, so fetchData must be too.
        emojiListLiveData.setValue(list);
    }
}
