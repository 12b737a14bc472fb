/*
 * Shows one picture, chosen by currentPosition from the works list passed in the fragment
 * arguments, and lets the user download it, share it or set it as wallpaper. initView reads the
 * arguments, binds views through initViews and attaches the click handlers. It then configures the
 * loading animation, loads the picture through Glide into a blur step and registers on EventBus. A
 * sticky preview-mode event runs updateLayout only while isUpdatePending is true, and updateLayout
 * picks the overlay views from the stored "PreviewModel" int. onDestroyView undoes the
 * registration that initView makes.
 */
package app.emoji.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.velrevo.activity.PreviewPictureActivity
import com.ai.camera.lite.permission.activity.PermissionActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable
import com.gyf.immersionbar.ImmersionBar
import app.emoji.R
import ui.loadmore.BaseFragment
import app.lockscreen.model.TaldetroInfo
import common.core.permission.helper.check.PermissionUtil as PermissionUtils
import app.core.record.AiDrawRecord as CacheComponent
import common.core.share.ShareEntity as CacheValue
import common.core.share.ShowModelEvent as PreviewEvent
import app.lockscreen.util.ColorPalette as DefaultCovers
import app.core.record.AiDrawRecord.Picture as ShareImage
import app.emoji.stats.report.AppContext
import app.core.util.CacheConfig as CacheStateHelper
import app.core.storage.ImageStorage as ImageSaver
import app.core.util.Emoji as ToastUtils
import app.newyear.couplet.ViewClickHelper
import app.taldetro.picker.ShareDialogFragment as CacheLoader

/**
 * Each instance shows a single work; the list and index come from the bundle built by newInstance.
 */
class PreviewPictureFragment : BaseFragment() {
    private var closeView: View? = null
    private var contentLayout: View? = null
    private var timeText: TextView? = null
    private var closeButton: ImageView? = null
    private var downloadButton: ImageView? = null
    private var navLayout: View? = null
    private var pictureView: ImageView? = null
    private var shareButton: ImageView? = null
    /**
     * Index into works for the shown picture; it stays -1 when the arguments carry no position.
     */
    var currentPosition: Int = -1
    var works: List<TaldetroInfo>? = null
    var loadingAnimation: LottieAnimationView? = null
    /**
     * Nothing in this class sets it; while it is false, preview events are ignored.
     */
    var isUpdatePending = false
    /**
     * Keeps the most recently opened share dialog so onActivityResult can forward results to it.
     */
    private var shareDialog: CacheLoader? = null
    private var title = ""
    private var wallpaperText: TextView? = null
    private var authorText: TextView? = null
    private var dateText: TextView? = null
    private var footerView: ImageView? = null
    var boxContainer: LinearLayout? = null

    companion object {
        /**
         * The bundle keys written here must match the ones initView reads back.
         */
        fun newInstance(
            currentPosition: Int,
            categoryId: String,
            title: String?,
            list: List<TaldetroInfo>?
        ): PreviewPictureFragment {
            val fragment = PreviewPictureFragment()
            val args = Bundle()
            args.putInt("currentPosition", currentPosition)
            args.putString("extra_id", categoryId)
            args.putString("extra_title", title)
            args.putSerializable("works", list as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request codes 1000 and 1001 reach the share dialog; every other result stops after
        // the superclass handling.
        if (requestCode != 1000 && requestCode != 1001) {
            return
        }
        shareDialog?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingAnimation?.cancelAnimation()
        // Pairs with the register call at the end of initView, so each created view registers once
        // and unregisters once.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, the last posted event is also delivered at registration,
     * so updateLayout can run during initView. The event's content is unused, and the mode is read
     * from the stored setting.
     */
    @Subscribe(sticky = true)
    fun updatePreviewModel(msg: PreviewEvent) {
        if (this.isUpdatePending) {
            updateLayout()
        }
    }

    /**
     * Loads the current work's image as a bitmap, keeping the original source data in the disk
     * cache, and hands it to LoadedImageTarget together with this fragment.
     */
    fun loadImage() {
        val imageView = this.pictureView ?: return
        with(Glide.with(imageView.context).asBitmap().load(
            works?.get(currentPosition)?.imageUrl ?: ""
        ).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)) {
            into(LoadedImageTarget(imageView, this@PreviewPictureFragment))
        }
    }

    private fun showLoadingAnimation() {
        loadingAnimation?.let {
            // Only configures the animation and does not start it here; once played it loops
            // forever, restarting from the first frame each time.
            it.setAnimation("loading_ani/data.json")
            it.imageAssetsFolder = "loading_ani/images"
            it.repeatCount = LottieDrawable.INFINITE
            it.repeatMode = LottieDrawable.RESTART
        }
    }

    // Shows the overlay views that belong to the saved preview mode
    fun updateLayout() {
        val context = context ?: return
        // Mode 0 shows the author caption and hides the clock views. Modes 1 and 2 show the time
        // and date through setTimeText, at 72 and 60 respectively, with the content and nav views
        // or the footer. Any other stored value leaves visibility unchanged.
        when (CacheStateHelper.getInt(context, "PreviewModel")) {
            0 -> {
                // An author "abc" becomes "@ abc"; an empty or missing author gives empty text.
                authorText?.text = works?.get(currentPosition)?.author?.let {
                    if (it.isNotEmpty()) "@ $it" else ""
                } ?: ""
                authorText?.visibility = View.VISIBLE
                closeView?.visibility = View.VISIBLE
                contentLayout?.visibility = View.GONE
                footerView?.visibility = View.GONE
                timeText?.visibility = View.GONE
                dateText?.visibility = View.GONE
                navLayout?.visibility = View.GONE
            }
            1 -> {
                setTimeText(72.0f)
                navLayout?.visibility = View.VISIBLE
                contentLayout?.visibility = View.VISIBLE
                closeView?.visibility = View.GONE
                footerView?.visibility = View.GONE
                authorText?.visibility = View.GONE
            }
            2 -> {
                setTimeText(60.0f)
                footerView?.visibility = View.VISIBLE
                contentLayout?.visibility = View.GONE
                closeView?.visibility = View.GONE
                navLayout?.visibility = View.GONE
                authorText?.visibility = View.GONE
            }
        }
    }

    private fun initViews() {
        pictureView = findViewById(R.id.ivImg) as ImageView?
        contentLayout = findViewById(R.id.fl_bottom)
        authorText = findViewById(R.id.tvTips) as TextView?
        timeText = findViewById(R.id.time) as TextView?
        dateText = findViewById(R.id.tvDate) as TextView?
        footerView = findViewById(R.id.real_time) as ImageView?
        closeView = findViewById(R.id.day)
        navLayout = findViewById(R.id.real_times)
        loadingAnimation = findViewById(R.id.viewPager) as LottieAnimationView?
        boxContainer = findViewById(R.id.updateContainer) as LinearLayout?
        closeButton = findViewById(R.id.close) as ImageView?
        downloadButton = findViewById(R.id.tv_down) as ImageView?
        shareButton = findViewById(R.id.tvHasGuide) as ImageView?
        wallpaperText = findViewById(R.id.set_wallpaper) as TextView?
        val textView = timeText
        // The host activity must be PreviewPictureActivity, because this cast throws for any other
        // host.
        if (textView != null) {
            (activity as PreviewPictureActivity).setStatusBarHeight(textView)
        }
        val textView2 = wallpaperText
        if (textView2 != null) {
            // For example, a status bar 72 px high and an existing 48 px margin give 120 px.
            // Because the change is made in place, running this again would add the height a
            // second time.
            val layoutParamsMargin = textView2.layoutParams as ViewGroup.MarginLayoutParams
            // The new bottom margin is the status bar height plus the layout's own margin (already
            // in px). It is changed in place on the existing params.
            layoutParamsMargin.bottomMargin =
                ImmersionBar.getStatusBarHeight(this) + layoutParamsMargin.bottomMargin
        }
        pictureView?.let { imageView ->
            ViewClickHelper.INSTANCE.setOnClick(imageView) { imageView2 ->
                // In preview mode 0 a tap on the picture toggles the caption view
                if (CacheStateHelper.getInt(imageView2.context, "PreviewModel") == 0) {
                    closeView?.let { day ->
                        day.isVisible = closeView?.visibility == View.GONE
                    }
                }
            }
        }
    }


    /**
     * Shows a colour chosen by position when the load fails. Returning false from onLoadFailed
     * lets Glide apply that error drawable itself.
     */
    private fun loadBlurBackground() {
        val imageView = this.pictureView ?: return
        with(
            Glide.with(imageView.context).asBitmap()
                .load(
                    works?.get(currentPosition)?.imageUrl ?: ""

                ).error(DefaultCovers.getColorResource(currentPosition))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
        ) {
            listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    bitmap: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The blur runs in the fragment's lifecycleScope, so it is cancelled when the
                    // fragment is destroyed.
                    lifecycleScope.launch {
                        BlurImageApplier(this@PreviewPictureFragment, imageView, bitmap).applyBlur()
                    }
                    // Returning true stops Glide from setting the raw bitmap, which leaves the
                    // view to BlurImageApplier.
                    return true
                }
            }).into(imageView)
        }
    }


    /**
     * Downloads only when the permission is already granted. Unlike the download button, it never
     * starts a permission request.
     */
    fun checkWritePermissionAndDownload() {
        if (PermissionUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            downloadPicture()
        }
    }

    private fun downloadPicture() {
        val list = this.works ?: return
        val position = this.currentPosition
        // This guards an index outside the list: with 3 works, positions 3 and -1 both return
        // without downloading.
        if (list.size <= position || position < 0) return

        val pictureUrl = list[position].imageUrl
        // Nothing is saved if the fragment is no longer attached to an activity.
        activity?.let { context ->
            ImageSaver.requestStorage(context, pictureUrl)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTimeText(textSize: Float) {
        // The size is in sp. The date line reads as the weekday, two spaces, then month/day.
        timeText?.text = ToastUtils.format("HH:mm")
        timeText?.textSize = textSize
        dateText?.text = ToastUtils.getDayOfWeek() + "  " + ToastUtils.format("MM/dd")
        timeText?.visibility = View.VISIBLE
        dateText?.visibility = View.VISIBLE
    }

    override fun initView(args: Bundle?) {
        super.initView(args)
        setContentLayout(R.layout.activity_preview_picture)
        arguments?.let { bundle ->
            works = bundle.getSerializable("works") as MutableList<TaldetroInfo>
            currentPosition = bundle.getInt("currentPosition", -1)
            bundle.getString("extra_id")
            title = bundle.getString("extra_title") ?: ""
        }
        initViews()
        // The action is built from the close button on each tap.
        closeButton?.let { close -> ViewClickHelper.INSTANCE.setOnClick(close) { OpenPicturePageAction(close) } }
        downloadButton?.let { button ->
            ViewClickHelper.INSTANCE.setOnClick(button) {
                if (PermissionUtils.hasPermission(
                        this@PreviewPictureFragment.activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    downloadPicture()
                } else {
                    // Without the permission this tap only opens the permission screen, and the
                    // picture is not downloaded.
                    PermissionActivity.start(this@PreviewPictureFragment.activity, 0, "", false)
                }
                // The download event is reported whether or not the permission was granted.
                AppContext.report(
                    "PictureDownload",
                    fileName = works?.get(currentPosition)?.id,
                    pageObj = title
                )
            }
        }
        shareButton?.let { button ->
            ViewClickHelper.INSTANCE.setOnClick(button) {
                val work = works?.get(currentPosition)
                // Each tap creates a new dialog and replaces the stored reference, so only the
                // latest dialog receives forwarded activity results.
                shareDialog = CacheLoader.newInstance(
                    false, false, CacheValue(
                    CacheComponent(-1, null, ShareImage(work?.imageUrl), null, null),
                    work?.author
                )
                )
                shareDialog?.setDescription(work?.id)
                shareDialog?.setContainer(title)
                shareDialog?.setFromSource("PicturePage")
                shareDialog?.show(
                    this@PreviewPictureFragment.childFragmentManager,
                    "ShareFriendsFragmentTag"
                )
            }
        }
        wallpaperText?.let { textView ->
            ViewClickHelper.INSTANCE.setOnClick(textView) {
                // The wallpaper work runs in lifecycleScope, which receives the tapped view as a
                // TextView.
                lifecycleScope.launch { PreviewPictureLoader(it as TextView, this@PreviewPictureFragment).load() }
                AppContext.report(
                    "PictureWallpaperSet",
                    fileName = works?.get(currentPosition)?.id,
                    pageObj = title
                )
            }
        }
        // The event registration comes after the views are bound, because a pending sticky event
        // can call updateLayout right away.
        showLoadingAnimation()
        loadBlurBackground()
        EventBus.getDefault().register(this)
        // The page view is reported only when the list has an entry at the current position.
        works?.get(currentPosition)?.let { work ->

            AppContext.reportPageView(
                "PicturePage",
                fileName = work.id,
                fileTag = title,
                lastPageName = "HomePage"
            )
        }
    }
}
