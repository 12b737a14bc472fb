/*
 * Builds a share image in a hosted fragment, saves it as a JPEG file and returns that file's path
 * to the calling activity. Callers start it through the companion helper. onCreate then picks a
 * fragment and fixes outFile. The public methods callbackResult and captureViewResult each write
 * to outFile on a coroutine in the activity-owned scope, dismiss loading, set RESULT_OK and
 * finish.
 */
package cn.velrevo.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.taldetro.picker.EmojiPickerFragment
import app.taldetro.picker.ShareWallpaperFragment
import com.calvonix.bzdialects.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.loadmore.base.BaseActivity
import core.common.util.BitmapUtils
import common.core.share.ShareType
import common.core.share.ShareWallpaperData as ShareInfo
import core.common.storage.helper.StorageHelper

class BuildShareWallpaperActivity : BaseActivity() {

    /**
     * Set only at the end of onCreate, so both result methods must run after onCreate.
     */
    private lateinit var outFile: File
    /**
     * Cancelled in onDestroy, so a save still running then is dropped and sets no result.
     */
    private val scope = MainScope()

    companion object {
        fun startActivityForResult(
            context: Activity,
            requestCode: Int,
            shareEntity: ShareInfo,
            isMultiple: Boolean,
            outFilePath: String? = null
        ) {
            // These extra keys must match the ones read in onCreate, and the returned intent
            // reuses the same output-path key.
            val intent = Intent(context, BuildShareWallpaperActivity::class.java)
            intent.putExtra("intentKeyIsMultiple", isMultiple)
            intent.putExtra("intentKeyShareInfo", shareEntity)
            intent.putExtra("intentKeyOutFilePath", outFilePath)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        val wallpaperBean = intent.getSerializableExtra("intentKeyShareInfo") as? ShareInfo
        val isMultiple = intent.getBooleanExtra("intentKeyIsMultiple", false)
        val outFilePath = intent.getStringExtra("intentKeyOutFilePath")
        val shareType = ShareType.getWallpaperType()
        // The wallpaper fragment is used only when the data is non-null and its pages type equals
        // the wallpaper type. Otherwise the emoji picker is used, and it may receive null data.
        if (wallpaperBean != null && shareType == wallpaperBean.pages?.type) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(org.lorvaria.mediation.ssp.R.id.container, ShareWallpaperFragment.companion.newInstance(wallpaperBean))
                    .commitAllowingStateLoss()
        } else {
            supportFragmentManager
                    .beginTransaction()
                    .replace(org.lorvaria.mediation.ssp.R.id.container, EmojiPickerFragment.companion.newInstance(isMultiple, wallpaperBean))
                    .commitAllowingStateLoss()
        }

        // The fallback path is used when the caller passed no path, and that same file is
        // overwritten on every save.
        val defaultFileName = StorageHelper.getExternalFilesPath(this) + "/sharePictureTemp.jpg" //使用默认
        outFile = File(outFilePath ?: defaultFileName)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_build_share_wallpaper
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    fun callbackResult(btm: Bitmap?) {

        scope.launch {
            val succeed = withContext(Dispatchers.IO) {
                val fos = FileOutputStream(outFile)
                // A null bitmap yields false, but the stream has already created or truncated the
                // file.
                val succeed = btm?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
                succeed
            }

            dismissLoading()
            val intent = Intent()
            // Failure still returns RESULT_OK, only without the path extra, so the caller must
            // check that the extra is present.
            if (succeed) {
                intent.putExtra("intentKeyOutFilePath", outFile.path)
            }
            // 返回内容
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun captureViewResult(rootView: View) {
        scope.launch {
            // Waits 300 ms before capturing the view.
            delay(300)

            // The capture runs on the main thread, and the JPEG write happens there too, unlike
            // callbackResult which writes on IO.
            val succeed = withContext(Dispatchers.Main) {
                val btm = BitmapUtils.captureView(rootView)
                val fos = FileOutputStream(outFile)
                val succeed = btm?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
                succeed
            }

            dismissLoading()
            val intent = Intent()
            if (succeed) {
                intent.putExtra("intentKeyOutFilePath", outFile.path)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
