/*
 * Opens SwitchPlayWayActivity with the "PicturePage" key, using the passed image view's context.
 */
package app.emoji.picker

import android.widget.ImageView
import cn.velrevo.activity.SwitchPlayWayActivity

object OpenPicturePageAction : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        SwitchPlayWayActivity.Companion.startActivity(imageView.context, "PicturePage")
    }
}
