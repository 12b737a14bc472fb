/*
 * Glide target that hands each loaded bitmap, with its view's context, to
 * CreatingLauncher.setupStatusBar.
 */
package cn.velrevo.activity

import android.graphics.Bitmap
import android.view.View
import cn.velrevo.activity.CreatingLauncher
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class AIDetailResultActivity1_1(private val view: View) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The transition is unused, and a new CreatingLauncher is created for every delivered
        // bitmap.
        CreatingLauncher().setupStatusBar(view.context, "", resource)
    }

}
