package app.emoji.picker

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class LoadedImageTarget(
    private val imageView: ImageView,
    private val fragment: PreviewPictureFragment
) : SimpleTarget<Bitmap>() {
    /**
     * Shows the bitmap, then marks the layout update pending, stops the loading animation and hides boxContainer.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
        fragment.isUpdatePending = true
        fragment.loadingAnimation?.cancelAnimation()
        fragment.boxContainer?.visibility = View.GONE
        // Called last, after the image, the pending flag and boxContainer are updated.
        fragment.updateLayout()
    }
}
