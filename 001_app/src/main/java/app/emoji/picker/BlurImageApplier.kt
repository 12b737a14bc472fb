package app.emoji.picker

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import ui.loadmore.BaseFragment

class BlurImageApplier(
    private val fragment: PreviewPictureFragment,
    private val view: ImageView,
    private val bitmap: Bitmap
) {
    fun applyBlur() {
        fragment.loadingAnimation?.黇岠罷澝嬍偳嶩()
        // rootLayout is shown before the blur starts.
        fragment.rootLayout?.visibility = View.VISIBLE
        val blurredBitmap = BaseFragment.blurBitmap(
            view.context, bitmap, 25, false
        )
        // On a null result the image stays unchanged, shareButton is skipped and rootLayout stays
        // visible.
        blurredBitmap?.let {
            view.setImageBitmap(it)
            fragment.shareButton()
        }
    }
}
