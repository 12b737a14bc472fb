package app.emoji.picker

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import lib.common.util.BlurUtils

class BlurImageApplier(
    private val fragment: PreviewPictureFragment,
    private val view: ImageView,
    private val bitmap: Bitmap
) {
    fun applyBlur() {
        fragment.loadingAnimation?.playAnimation()
        // boxContainer is shown before the blur starts.
        fragment.boxContainer?.visibility = View.VISIBLE
        val blurredBitmap = BlurUtils.blur(
            view.context, bitmap, 25, false
        )
        // On a null result the image stays unchanged, loadImage is skipped and boxContainer stays
        // visible.
        blurredBitmap?.let {
            view.setImageBitmap(it)
            fragment.loadImage()
        }
    }
}
