/*
 * Hosts a fragment that builds a wallpaper image for sharing and hands it back to the caller as a
 * JPEG file. onCreate reads the extras set by startActivityForResult and chooses one of two
 * fragments by comparing the share content type with ShareTypes.currentType(). It also sets
 * outFile. The fragment then calls captureViewResult with a view to render, or callbackResult with
 * a finished bitmap. Each writes the image to outFile off the main thread, sets the result and
 * finishes, so both must run after onCreate has set the lateinit outFile.
 */
package cn.velrevo.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import app.taldetro.picker.ShareWallpaperFragment
import app.taldetro.picker.TypedShareWallpaperFragment
import base.common.activity.BaseActivity
import base.common.share.ShareEntity
import base.common.share.ShareTypes
import base.common.util.helper.StatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lorvaria.mediation.ssp.R
import java.io.File
import java.io.FileOutputStream

class BuildShareWallpaperActivity : BaseActivity() {

    private lateinit var outFile: File

    /**
     * Runs on the main dispatcher and is cancelled in onDestroy, so a save still in progress stops
     * with the activity.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_build_share_wallpaper
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    companion object {

        /**
         * The three extra keys must match those read in onCreate, and the path key is reused for
         * the result. A null outFilePath means onCreate falls back to a fixed temp file.
         */
        fun startActivityForResult(
            context: Activity,
            requestCode: Int,
            shareEntity: ShareEntity,
            isMultiple: Boolean,
            outFilePath: String? = null
        ) {
            val intent = Intent(context, BuildShareWallpaperActivity::class.java)
            intent.putExtra("intentKeyIsMultiple", isMultiple)
            intent.putExtra("intentKeyShareInfo", shareEntity)
            intent.putExtra("intentKeyOutFilePath", outFilePath)
            context.startActivityForResult(intent, requestCode)
        }
    }

    fun captureViewResult(rootView: View) {
        scope.launch {
            // Set when the image has been written to the output file
            var isSuccess = false
            // Waits so pending layout and drawing can settle before width and height are read; a
            // zero size would make createBitmap throw.
            delay(300)
            withContext(Dispatchers.粀猞挴遑馺嗏籾罠溒()) {
                val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
                rootView.draw(Canvas(bitmap))
                // compress returns true only when encoding succeeded, and use closes the stream
                // either way.
                isSuccess = FileOutputStream(outFile).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
            dismissLoading()
            // The code is RESULT_OK even when saving failed, so callers detect failure by the
            // missing path extra.
            setResult(Activity.RESULT_OK, Intent().apply {
                if (isSuccess) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    /**
     * Follows the same save and result steps as captureViewResult, without the delay or rendering,
     * and writes the given bitmap as is.
     */
    fun callbackResult(bitmap: Bitmap) {
        scope.launch {
            // Set when the image has been written to the output file
            var isSuccess = false
            withContext(Dispatchers.粀猞挴遑馺嗏籾罠溒()) {
                isSuccess = FileOutputStream(outFile).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
            dismissLoading()
            setResult(Activity.RESULT_OK, Intent().apply {
                if (isSuccess) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        val shareInfo = intent.getSerializableExtra("intentKeyShareInfo") as? ShareEntity
        val isMultiple: Boolean = intent.getBooleanExtra("intentKeyIsMultiple", false)
        val outFilePath: String? = intent.getStringExtra("intentKeyOutFilePath")
        val currentType = ShareTypes.currentType()
        // With no shareInfo the left side is null, so the typed fragment is chosen only if
        // currentType is also null.
        val isTypedShare = shareInfo?.content?.type == currentType
        if (isTypedShare) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    TypedShareWallpaperFragment.newInstance(shareInfo)
                )
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    ShareWallpaperFragment.newInstance(
                        isMultiple,
                        shareInfo
                    )
                )
                .commitAllowingStateLoss()
        }
        // Without a caller-supplied path, every run writes the same sharePictureTemp.jpg,
        // replacing the previous image.
        outFile =
            File(outFilePath ?: StatusBarHelper.getDirPath(this) + "/" + "sharePictureTemp.jpg")
    }
}
