/*
 * Builds a shareable picture from the image URL, optional cover drawable and optional output path
 * passed in the launch intent, and returns the saved file's path to the caller. The companion
 * launcher fills the intent. onCreate reads the extras, fills the views and starts the loading
 * animation, then hands the URL to loadUrl. loadUrl shows the image over a blurred copy of itself,
 * captures the laid-out view as a JPEG into outFile and finishes. The main-thread scope and the
 * animation are both stopped in onDestroy.
 */
package cn.velrevo.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.core.base.BaseActivity
import core.common.storage.helper.StorageHelper
import core.common.util.BitmapUtils
import core.common.util.DateUtils
import common.core.util.ToastUtils
import cn.velrevo.R

class BuildSharePictureActivity : BaseActivity() {

    /**
     * Coroutines launched here run on the main thread and keep running until onDestroy cancels the
     * scope.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Assigned in onCreate before either write path can run, and each write overwrites the file.
     */
    private lateinit var outFile: File
    private var imageUrl: String? = null
    /**
     * Zero means no cover was given; only positive ids are applied.
     */
    private var coverResId: Int = 0
    private lateinit var bgImageView: ImageView
    private lateinit var pictureImageView: ImageView
    private lateinit var pictureCoverImageView: ImageView
    private lateinit var imageRootView: View
    private lateinit var lottieAnimationView: LottieAnimationView

    override fun getLayoutId(): Int {
        return R.layout.activity_build_share_picture
    }

    override fun onDestroy() {
        super.onDestroy()
        lottieAnimationView.cancelAnimation()
        scope.cancel()
    }

    fun isTransparentStatusBar(): Boolean {
        return false
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = intent.getStringExtra(intentKeyUrl)
        coverResId = intent.getIntExtra(intentKeyCover, 0)
        val outFilePath: String? = intent.getStringExtra(intentKeyOutFilePath)
        // Without a caller path, every run writes the same file in the cache directory, so each
        // result replaces the previous one.
        outFile = File(
            outFilePath
                ?: (StorageHelper.getCacheDirPath(this) + "/sharePictureTemp.jpg")
        )

        bgImageView = findViewById(R.id.bgView)
        pictureImageView = findViewById(R.id.pictureView)
        pictureCoverImageView = findViewById(R.id.pictureCoverView)
        if (coverResId > 0) {
            pictureCoverImageView.setImageResource(coverResId)
        }
        imageRootView = findViewById(R.id.imageLayout)

        val loadingView = findViewById<LottieAnimationView>(R.id.loadingView)
        loadingView.apply {
            // The animation repeats forever; only cancelAnimation in onDestroy stops it.
            loadingView.repeatCount = ValueAnimator.INFINITE
            loadingView.repeatMode = ValueAnimator.RESTART
            loadingView.imageAssetsFolder = "lottie/loading_point/images"
            loadingView.setAnimation("lottie/loading_point/data.json")
            loadingView.playAnimation()
        }
        lottieAnimationView = loadingView

        val timeTextView = findViewById<TextView>(R.id.timeTextView)
        val dataTextView = findViewById<TextView>(R.id.dateTextView)
        val currentTime = DateUtils.countCache("HH:mm")
        val formatDate = DateUtils.countCache("MM/dd")
        val format = DateUtils.countCacheSize()
        // The time and date are set before loading starts, so they appear in the captured layout.
        timeTextView.text = currentTime
        dataTextView.text = format + " " + formatDate
        // The local copy lets the null check smart-cast the mutable property to String.
        val imageUrl = imageUrl
        if (imageUrl == null) {
            // With no URL, the activity still finishes with RESULT_OK, but the intent has no path
            // extra. Callers must check for the extra, not the result code.
            callbackResult(null)
            return
        }
        loadUrl(imageUrl)
    }

    /**
     * Writes the bitmap on the IO dispatcher when one is given. A null bitmap leaves success
     * false, so the result intent carries no path.
     */
    private fun callbackResult(bitmap: Bitmap?) {
        scope.launch {
            var success = false
            withContext(Dispatchers.IO) {
                if (bitmap != null) {
                    val outputStream = FileOutputStream(outFile)
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                }
            }

            val intent = Intent()
            if (success) {
                intent.putExtra(intentKeyOutFilePath, outFile.path)
            }
            this@BuildSharePictureActivity.setResult(Activity.RESULT_OK, intent)
            this@BuildSharePictureActivity.finish()
        }
    }

    private fun loadUrl(imageUrl: String) {
        // This request for the visible image runs on its own; the only wait before the capture is
        // the 300 ms delay below.
        Glide.with(pictureImageView).load(imageUrl)
            .into(pictureImageView)
        scope.launch {
            val blurBitmap = withContext(Dispatchers.IO) {
                try {
                    // Blocking get at original size, allowed because this runs on the IO
                    // dispatcher. Any load or blur exception is caught and becomes null.
                    val bitmap = Glide.with(pictureImageView.context)
                        .asBitmap()
                        .load(imageUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                    BitmapUtils.blur(bgImageView.context, bitmap, 25, false)
                } catch (exception: Exception) {
                    null
                }
            }
            // On failure the activity finishes without calling setResult, so the caller receives
            // Android's default RESULT_CANCELED.
            if (blurBitmap == null) {
                ToastUtils.show(pictureImageView.context, R.string.load_image_failed)
                finish()
                return@launch
            }
            bgImageView.setImageBitmap(blurBitmap)
            // The pause on the main thread lets the new blurred background be drawn before the
            // view is captured.
            delay(300L)
            var success = false
            // Capture the rendered layout and save it as JPEG
            withContext(Dispatchers.IO) {
                // If captureView returns null, success stays false, but the output stream has
                // still been opened on outFile.
                val bitmap = BitmapUtils.captureView(imageRootView)
                val outputStream = FileOutputStream(outFile)
                success = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) ?: false
                outputStream.flush()
                outputStream.close()
            }

            // Same contract as callbackResult: the path is added only when JPEG compression
            // reported success.
            val intent = Intent()
            if (success) {
                intent.putExtra(intentKeyOutFilePath, outFile.path)
            }
            this@BuildSharePictureActivity.setResult(Activity.RESULT_OK, intent)
            this@BuildSharePictureActivity.finish()
        }
    }

    companion object {
        /**
         * These keys link the launcher's extras to the reads in onCreate and to the path extra in
         * the returned result.
         */
        private const val intentKeyUrl = "intentKeyUrl"
        private const val intentKeyCover = "intentKeyCover"
        private const val intentKeyOutFilePath = "intentKeyOutFilePath"

        /**
         * @param[context] 页面上下文
         * @param[requestCode] 回传请求code
         * @param[imageUrl] 图片Url
         * @param[coverImageRes] 覆盖图资源
         * @param[path] 生成的图片完整路径, 为空时会自动创建
         */
        fun startActivityForResult(
            context: Activity,
            requestCode: Int,
            imageUrl: String,
            @DrawableRes coverImageRes: Int,
            path: String? = null
        ) {
            val intent = Intent(context, BuildSharePictureActivity::class.java)
            intent.putExtra(intentKeyUrl, imageUrl)
            intent.putExtra(intentKeyCover, coverImageRes)
            // A null path is stored as a null extra, so getStringExtra returns null and the
            // cache-directory fallback is used.
            intent.putExtra(intentKeyOutFilePath, path)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
