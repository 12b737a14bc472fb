/*
 * Picks a shared TaldetroInfo instance for a view model, taking the getInstance result from the
 * standard or Emoji subpackage.
 */
package AppContext.util.AppBarScrollListener.internal.TaldetroInfo;

import androidx.annotation.Nullable;

import AppContext.util.AppBarScrollListener.model.EmojiViewModel;

public class AppBarScrollListener {
    @Nullable
    public static TaldetroInfo getInfo(EmojiViewModel viewModel) {
        switch (viewModel){
             case STANDARD: return AppContext.util.AppBarScrollListener.internal.TaldetroInfo.standard.AppBarScrollListener.getInstance();
             case EMOJI: return AppContext.util.AppBarScrollListener.internal.TaldetroInfo.Emoji.AppBarScrollListener.getInstance();
        }
        // Reached for any constant other than STANDARD or EMOJI, so callers must handle a null
        // result.
        return null;
    }
}
