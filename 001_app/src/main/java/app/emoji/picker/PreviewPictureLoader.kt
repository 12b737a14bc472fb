/*
 * Uses Glide to load the fragment's current work image as a bitmap, then hands it to
 * PreviewBitmapTarget to share.
 */
package app.emoji.picker

import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PreviewPictureLoader(
    private val view: TextView,
    private val fragment: PreviewPictureFragment
) {
    fun load() {
        // If works is null or the entry has no imageUrl, an empty string is loaded. DATA caches
        // the fetched source on disk.
        Glide.with(view.context)
            .asBitmap()
            .load(fragment.works?.get(fragment.currentPosition)?.imageUrl ?: "")
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(PreviewBitmapTarget(view))
    }
}
