/*
 * share returns at once for an empty list. A platform with a scene of 0 or more sends only the
 * first file, as a decoded bitmap. Anything else, including a null platform or scene -1, builds
 * content uris for every file and opens the system chooser.
 */
package common.core.sharing

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.common.share.ShareMedia
import app.common.share.wechat.AbstractIntIndex
import com.calvonix.bzdialects.R
import common.core.util.ToastUtils
import java.io.File

/**
 * Shares built pictures: to a WeChat scene through the WeChat sharer (a toast when WeChat is not installed), or,
 * with no platform, through the system chooser.
 */
object ShareManager {
    const val AUTHORITY = "com.calvonix.bzdialects.share.fileprovider"

    fun share(activity: Activity, platform: SharePlatform?, files: ArrayList<String>) {
        if (files.isEmpty()) return
        if (platform != null && platform.scene >= 0) {
            // Only files[0] is shared on this path, read fully into memory and decoded.
            val media = ShareMedia.image(platform.scene, File(files[0]).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) })
            AbstractIntIndex.Companion.instance.share(activity, media) {
                ToastUtils.show(activity, R.string.share_wechat_not_installed)
            }
            return
        }
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // this authority.
        val uris = ArrayList<Uri>(files.map { FileProvider.getUriForFile(activity, AUTHORITY, File(it)) })
        val send = Intent(if (uris.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
        if (uris.size == 1) send.putExtra(Intent.EXTRA_STREAM, uris[0]) else send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Grants the chosen app read access to the content uris.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
