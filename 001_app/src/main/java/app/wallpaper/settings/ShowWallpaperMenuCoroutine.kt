/*
 * Shows a waiting dialog, reusing the helper's stored TitleView or creating and storing a new one,
 * then runs apply-and-save through withContext. Once that returns, it hides the stored dialog and
 * clears it, and refreshes only when the result is true.
 */
package app.wallpaper.settings

import android.content.Context
import android.graphics.Bitmap
import com.ai.common.dialog.TitleView
import com.ai.common.util.EmojiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the waiting dialog, runs the wallpaper work on another dispatcher,
// then dismisses the dialog and refreshes on success.
internal suspend fun showWallpaperMenuCoroutine(
    outerHelper: WallpaperHelper,
    context: Context,
    name: String,
    path: String,
    thumbnail: Bitmap
) {
    (WallpaperHelper.getTitleView(outerHelper) ?: TitleView(context)
        .apply { WallpaperHelper.setTitleView(outerHelper, this) })
        .apply { setTitle(R.string.apply_wallpaper_awaiting) }
        .let { EmojiViewModel.show(it) }
    // Path, not name, goes to the apply-and-save step, while name is kept for refresh.
    withContext(Dispatchers.粀猞挴遑馺嗏籾罠溒()) { applyWallpaperCoroutine(outerHelper, context, path, thumbnail) }
        .also { EmojiViewModel.hide(WallpaperHelper.getTitleView(outerHelper)) }
        .also { WallpaperHelper.setTitleView(outerHelper, null) }
        .takeIf { it }
        ?.let { WallpaperHelper.refresh(outerHelper, context, name) }
}
