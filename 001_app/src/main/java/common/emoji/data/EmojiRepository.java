/*
 * Builds one fixed emoji set and registers it with the emoji library. init fills the static
 * categories array from four code-point ranges, turning each range into a category through
 * category(). It then installs a provider that answers that same array. getCategories hands the
 * array out, or an empty one before init. Because init is synchronized and returns early once
 * categories is set, the library is installed at most once per process.
 */
package common.emoji.data;

import android.content.Context;

import com.calvonix.bzdialects.R;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/** The emoji set of the emoji screen: categories of Unicode emoji, installed into the vanniktech EmojiManager. */
public final class EmojiRepository {
    private static EmojiCategory[] categories;

    private EmojiRepository() {
    }

    public static synchronized void init(Context context) {
        if (categories != null) {
            return;
        }
        categories = new EmojiCategory[]{
                category(R.string.emoji_category_smileys, 0x1F600, 0x1F637),
                category(R.string.emoji_category_animals, 0x1F400, 0x1F43C),
                category(R.string.emoji_category_food, 0x1F345, 0x1F37B),
                category(R.string.emoji_category_travel, 0x1F680, 0x1F6A4),
        };
        EmojiManager.install(new EmojiProvider() {
            @Override
            public EmojiCategory[] getCategories() {
                return categories;
            }
        });
    }

    public static EmojiCategory[] getCategories() {
        return categories == null ? new EmojiCategory[0] : categories;
    }

    /**
     * Ranges are inclusive, so first 0x1F600 and last 0x1F637 give 0x37 + 1 = 56 emojis. Each
     * emoji holds its code point and that code point's lowercase hex (e.g. "1f600") as its one
     * string, and every category's icon is 0.
     */
    private static EmojiCategory category(int name, int first, int last) {
        Emoji[] emojis = new Emoji[last - first + 1];
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = new Emoji(first + i, new String[]{Integer.toHexString(first + i)}, 0, false);
        }
        return new EmojiCategory() {
            @Override
            public Emoji[] getEmojis() {
                return emojis;
            }

            @Override
            public int getIcon() {
                return 0;
            }

            @Override
            public int getCategoryName() {
                return name;
            }
        };
    }
}
