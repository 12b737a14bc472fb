/*
 * Takes a bitmap loaded by Glide and shares it through ShareContent, using the text view's context
 * and an empty string.
 */
package app.emoji.picker

import android.graphics.Bitmap
import android.widget.TextView
import app.core.share.ShareContent as AppBarScrollListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class PreviewBitmapTarget(private val view: TextView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // AppBarScrollListener is the import alias for ShareContent, and a new instance is created
        // for each bitmap.
        val scrollListener = AppBarScrollListener()
        scrollListener.share(view.context, "", resource)
    }
}
