/*
 * Calls navIcon with the given bitmap, then titleStartPos, which gets the receiver's cache rather
 * than the bitmap.
 */
package app.wallpaper.settings

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.coroutineScope

suspend fun WallpaperHelper.showSettingMenuCoroutine(context: Context, path: String, bitmap: Bitmap) = coroutineScope {
    navIcon(context, path, bitmap)
    titleStartPos(context, path, cache)
}
