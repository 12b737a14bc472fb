/*
 * Loads the activity's wallpaper URL as a bitmap through Glide and hands the result to
 * setWallpaper.
 */
package cn.velrevo.activity

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import common.base.wallpaper.AbstractIntIndex

class WallpaperLoader(private val view: View, private val activity: AIDetailResultActivity) {
    fun load() {
        // A null URL is passed as an empty string; DATA caches only the fetched source on disk.
        Glide.with(view.context).asBitmap().load(activity.wallpaperUrl ?: "").diskCacheStrategy(DiskCacheStrategy.DATA).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                AbstractIntIndex().setWallpaper(view.context, "", resource)
            }
        })
    }
}
