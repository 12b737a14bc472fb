package app.wallpaper.settings

import android.content.Context
import android.graphics.Bitmap

// Applies the wallpaper, then saves it and reports whether saving succeeded.
internal suspend fun applyWallpaperCoroutine(
    outerHelper: WallpaperHelper,
    context: Context,
    name: String,
    thumbnail: Bitmap
) = WallpaperHelper.applyWallpaper(outerHelper, context, name, thumbnail)
    .let { WallpaperHelper.saveWallpaper(outerHelper, context, name, thumbnail) }
