/*
 * A dialog anchored to the bottom of the screen that lets the user save or share a picture. The
 * picture is either a wallpaper preview chosen from a carousel of backgrounds or an AI result
 * described by a ShareEntity passed in the arguments. onViewCreated reads the arguments, styles
 * the window, binds the views and calls updateDisplay, which shows the carousel or the
 * ratio-specific AI layouts and fills the grid of share channels. A channel tap checks storage
 * permission, then starts a builder activity for a result; onActivityResult keeps the returned
 * file path and either writes it to the gallery or hands it to ShareManager. setDescription,
 * setContainer and setFromSource must run before the view is created, because onViewCreated logs
 * the show event with their values.
 */
package app.taldetro.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taldetro.viewmodel.EmojiViewModel
import app.newyear.couplet.NewYearCouplet as TaldetroContent
import app.view.adapter.MultiTypeAdapter as ItemTypeAdapter
import cn.velrevo.activity.BuildSharePictureActivity
import cn.velrevo.share.BuildShareWallpaperActivity
import cn.velrevo.view.TaldetroView
import com.ai.camera.lite.permission.activity.PermissionActivity
import com.bumptech.glide.Glide
import com.youth.banner.Banner
import com.youth.banner.transformer.ScaleInTransformer
import common.core.R
import common.core.binder.EmojiItemBinder
import common.core.binder.ShareItemBinder
import common.core.permission.helper.check.PermissionUtil
import common.core.preview.PreviewPictureFragment
import common.core.share.PictureRatio
import common.core.share.ShareEntity
import common.core.share.ShareType
import common.core.share.ShareWallpaperData
import common.core.share.ShowModelEvent
import common.core.sharing.ShareManager
import common.core.sharing.SharePlatform
import common.core.stat.logger.ShareStatistics
import common.core.ui.dialog.BaseDialogFragment
import common.core.ui.utils.ShareStyle
import common.core.util.ShareChannels
import common.core.util.ShowModeHelper
import common.core.ui.utils.ShareStyle as StyleFlags
import common.core.util.ToastUtils
import common.emoji.model.Emoji
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ShareDialogFragment : BaseDialogFragment() {

    /**
     * View fields are lateinit and bound in initViews, so reading any of them before onViewCreated
     * has run throws.
     */
    lateinit var rootLayout: View
    lateinit var landscapeImg: ImageView
    lateinit var squareAuthor: TextView
    lateinit var landscapeLayout: View
    lateinit var description: TextView
    lateinit var landscapeOriginImg: ImageView
    /**
     * Current wallpaper show mode. Each switch tap in the non-AI case advances it through
     * ShowModeHelper and posts it over EventBus.
     */
    var showMode: Int = 0
    var isFromAI: Boolean = false
    lateinit var squareBothAuthor: TextView
    lateinit var landscapeAuthor: TextView
    lateinit var taldetroView: TaldetroView
    lateinit var shadowView: View
    lateinit var squareOriginImg: ImageView
    lateinit var squareDescription: TextView
    /**
     * Read from the arguments. With a MODEL entity it makes showNormalImage start with the switch
     * selected and both images shown.
     */
    var isMutipleModel: Boolean = false
    lateinit var taldetroViewLayout: View
    lateinit var verticalLayout: View
    lateinit var verticalImg: ImageView
    lateinit var author: TextView
    lateinit var verticalAuthor: TextView
    var sourceFrom: String? = null
    lateinit var squareNormalImg: ImageView
    lateinit var workDetailLayout: View
    lateinit var viewModel: EmojiViewModel
    lateinit var landscapeNormalImg: ImageView
    var shareTitle: String? = null
    lateinit var landscapeDescription: TextView
    /**
     * Background id of the last picture built for sharing. It starts at 0, so the first non-AI
     * share always starts a build; a save, whose build replaces the path, sets it back to 0.
     */
    var lastBuiltBackground: Int = 0
    lateinit var verticalNormalImg: ImageView
    lateinit var verticalOriginImg: ImageView
    lateinit var verticalWorkDetailLayout: View
    lateinit var landscapeBothAuthor: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var squareLayout: View
    /**
     * Path of the last picture returned by a builder activity. It stays null until a result
     * arrives and goes back to null when a result carries no path.
     */
    var builtFilePath: String? = null
    /**
     * Kept so onDestroyView can unregister it from the banner's pager.
     */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Parsed from the work's ratio string, so "1" gives 1 while "1:1" or a missing value gives
     * null, which every ratio switch sends to its else branch.
     */
    var ratio: Int? = null
    lateinit var squareImg: ImageView
    /**
     * Stored on each channel tap before the permission check, so onActivityResult knows where to
     * share once a build returns.
     */
    var selectedPlatform: SharePlatform? = null
    var shareEntity: ShareEntity? = null
    var pageContainer: String? = null
    var pendingAuthor: String? = null
    /**
     * Drawable id of the carousel page in view, updated by the page callback. It is the background
     * passed to BuildSharePictureActivity and the value compared with lastBuiltBackground.
     */
    var adapterState: Int = R.drawable.share_bg_first
    /**
     * -1 until the first channel tap.
     */
    var selectedPosition: Int = -1

    /**
     * Emoji grid adapter; its binder gets an empty click handler, so emoji taps do nothing here.
     */
    val adapter = ItemTypeAdapter().apply {
        register(Emoji::class.java, EmojiItemBinder {})
    }

    /**
     * Channel grid adapter; every tap reaches onShareItemClick with the item's position, which
     * decides between save and share.
     */
    val shareAdapter = ItemTypeAdapter().apply {
        register(SharePlatform::class.java, ShareItemBinder { position, platform -> onShareItemClick(position, platform) })
    }

    override val layoutId: Int = R.layout.dialog_share_friends

    /**
     * Both request codes return the built file path in INTENT_KEY_OUT_FILE_PATH and keep it in
     * builtFilePath. Code 1000 saves it to the gallery. Code 1001 hands it to ShareManager. If the
     * path is missing, 1000 saves nothing because openShare needs a non-empty path, and 1001
     * shares nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_KEY_VALUE_1000) {
            builtFilePath = data?.getStringExtra(INTENT_KEY_OUT_FILE_PATH)
            lastBuiltBackground = 0
            openShare()
        } else if (requestCode == REQUEST_KEY_VALUE_1001) {
            val path = data?.getStringExtra(INTENT_KEY_OUT_FILE_PATH)
            builtFilePath = path
            if (path != null) {
                val list = arrayListOf(path)
                // With no activity attached the path is kept but nothing is shared.
                activity?.let {
                    // The last channel shares without a fixed platform
                    ShareManager.share(
                        it,
                        if (selectedPosition != ShareChannels.getAll().size - 1) selectedPlatform else null,
                        files = list
                    )
                }
            }
        }
    }

    /**
     * Unregisters the page callback from the ViewPager2 inside the banner, then empties the view
     * cache so lookups made after a new view is created don't return views of the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageChangeCallback?.let { callback ->
            val layout: FrameLayout? = findViewById(R.id.banner_view) as Banner<*, *>?
            layout?.findViewById<ViewPager2>(R.id.view_pager2)?.unregisterOnPageChangeCallback(callback)
        }
        clearViewCache()
    }

    /**
     * Order matters: the arguments must be read before updateDisplay branches on isFromAI and
     * shareEntity, and initViews must bind the lateinit views before updateDisplay writes to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            isFromAI = getBoolean(SHARE_FROM)
            isMutipleModel = getBoolean(IS_MUTIPLE_MODEl)
            shareEntity = getSerializable(SHARE_ENTITY) as? ShareEntity
        }
        setupDialog()
        initViews() // 初始化视图
        updateDisplay()
        // Uses the title, source and container set before the view existed; any setter called
        // later is missing from this event.
        ShareStatistics.logShow("PictureShareShow", fromSource = sourceFrom, type = shareTitle, container = pageContainer)
        // 点击事件处理
        rootLayout.setOnClickListener { onBackClicked(it) }
        (findViewById(R.id.close_btn) as AppCompatImageView).setOnClickListener { onCloseClicked(it) }
        (findViewById(R.id.switch_model) as AppCompatImageView).setOnClickListener { onSwitchClicked(it) }
    }

    @SuppressLint("SetTextI18n")
    fun updateDisplay() {
        if (!isFromAI) {  // 普通壁纸生成分享
            loadBanner()
            EventBus.getDefault().post(ShowModelEvent(mode = 0))
            (findViewById(R.id.switch_model) as AppCompatImageView).visibility = View.VISIBLE
            (findViewById(R.id.title) as AppCompatTextView).text = resources.getString(R.string.share_wallpaper_title)
        } else {  // AI创作结果分享
            // A null entity, a null type or any other type skips straight to the author and ratio
            // handling below.
            when (shareEntity?.taldetro?.type) {
                ShareType.TEXT -> {
                    // All three description views get the text whatever the ratio; showNormalImage
                    // and showVerticalNormal decide which one is visible.
                    description.text = shareEntity?.taldetro?.content
                    squareDescription.text = shareEntity?.taldetro?.content
                    landscapeDescription.text = shareEntity?.taldetro?.content
                }

                ShareType.EMOJI -> {
                    setupRecycler()
                }

                ShareType.MODEL -> {
                    (findViewById(R.id.switch_model) as AppCompatImageView).setImageResource(R.drawable.ic_share_switch_model)
                    (findViewById(R.id.switch_model) as AppCompatImageView).visibility = View.VISIBLE
                }

                else -> {}
            }
            // The author line is only prepared here; showNormalImage copies it into all six author
            // views. A null or empty author leaves those views untouched.
            if (!shareEntity?.author.isNullOrEmpty()) {
                pendingAuthor = "@ " + shareEntity?.author
            }
            (findViewById(R.id.title) as AppCompatTextView).text = resources.getString(R.string.share_ai_title)
            ratio = shareEntity?.taldetro?.work?.ratio?.toIntOrNull()
            workDetailLayout.visibility = View.VISIBLE
            showNormalImage()
        }
        (findViewById(R.id.grid_view) as RecyclerView).layoutManager = GridLayoutManager(context, 4)
        val gridView = findViewById(R.id.grid_view) as RecyclerView
        // Channel order matters, because onShareItemClick tells save and platform-less share apart
        // by their positions counted from the end of this list.
        shareAdapter.setItems(ShareChannels.getAll())
        gridView.adapter = shareAdapter
    }

    fun setDescription(title: String?) {
        shareTitle = title
    }

    @Suppress("DEPRECATION")
    fun openShare() {
        context?.let { ctx ->
            if (!builtFilePath.isNullOrEmpty()) {
                lifecycleScope.launch {
                    var saved = false
                    var savedUri: String? = null
                    withContext(Dispatchers.IO) {
                        // Copies the built picture into the system gallery
                        savedUri = runCatching {
                            MediaStore.Images.Media.insertImage(
                                ctx.contentResolver,
                                builtFilePath,
                                builtFilePath?.substringAfterLast('/'),
                                null
                            )
                        }.getOrNull()
                        // An exception becomes a null URI through runCatching and so counts as a
                        // failure.
                        saved = savedUri != null
                    }
                    if (saved) {
                        ToastUtils.show(activity, R.string.share_saved)
                    } else {
                        ToastUtils.show(activity, R.string.share_save_failed)
                    }
                }
            }
        }
    }

    /**
     * Creates the view model scoped to this fragment, observes its data with the activity as
     * lifecycle owner and then calls attach, so each emission rebuilds the emoji grid through
     * onDataChanged. The grid uses 12 columns. Without an activity, only the adapter is set and
     * the grid stays hidden.
     */
    fun setupRecycler() {
        viewModel = ViewModelProvider(this)[EmojiViewModel::class.java]
        recyclerView.adapter = adapter

        activity?.let {
            viewModel.getData().observe(it) { value -> onDataChanged(value) }
            viewModel.attach(it)
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 12)
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Makes the dialog cancelable by the back key and by touches outside it, clears the window
     * background, colors the status bar and anchors the window to the bottom with the share
     * animation. Calls on a null dialog or window are skipped.
     */
    fun setupDialog() {
        isCancelable = true
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        context?.let { dialog?.window?.statusBarColor = ContextCompat.getColor(it, R.color.share_status_bar) }
        dialog?.window?.setWindowAnimations(R.style.ShareDialogAnimation)
        val attributes = dialog?.window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        dialog?.window?.setAttributes(attributes)
    }

    /**
     * Looks in viewCache first, then in the current view, caching a hit. A miss returns null and
     * caches nothing, so the same id is searched again on the next call.
     */
    fun findViewById(id: Int) = viewCache.get(id) ?: view?.findViewById<View>(id)?.let { viewCache.put(id, it);it }

    /**
     * Lives as long as the fragment, not the view, which is why onDestroyView has to clear it.
     */
    var viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Inside view?.apply these lookups resolve to the root view's own findViewById, not the cached
     * one, and each target type comes from its property. With a null view, no property is
     * assigned.
     */
    fun initViews() {
        view?.apply {
            squareOriginImg = findViewById(R.id.square_origin_img)
            squareImg = findViewById(R.id.square_img)
            squareLayout = findViewById(R.id.square_layout)
            verticalLayout = findViewById(R.id.vertical_layout)
            verticalWorkDetailLayout = findViewById(R.id.vertical_work_detail_layout)
            landscapeLayout = findViewById(R.id.landscape_layout)
            landscapeImg = findViewById(R.id.landscape_img)
            verticalImg = findViewById(R.id.vertical_img)
            verticalNormalImg = findViewById(R.id.vertical_normal_img)
            landscapeNormalImg = findViewById(R.id.landscape_normal_img)
            squareNormalImg = findViewById(R.id.square_normal_img)
            verticalOriginImg = findViewById(R.id.vertical_origin_img)
            landscapeOriginImg = findViewById(R.id.landscape_origin_img)
            description = findViewById(R.id.description)
            squareDescription = findViewById(R.id.square_description)
            landscapeDescription = findViewById(R.id.landscape_description)
            author = findViewById(R.id.author)
            verticalAuthor = findViewById(R.id.vertical_author)
            landscapeAuthor = findViewById(R.id.landscape_author)
            squareAuthor = findViewById(R.id.square_author)
            squareBothAuthor = findViewById(R.id.square_author_both)
            landscapeBothAuthor = findViewById(R.id.landscape_author_both)
            recyclerView = findViewById(R.id.recycler_view)
            workDetailLayout = findViewById(R.id.work_detail_layout)
            // The root id comes from another package's R class.
            rootLayout = findViewById(org.lorvaria.mediation.ssp.R.id.root_view)
            taldetroViewLayout = findViewById(R.id.taldetroView_layout)
            taldetroView = findViewById(R.id.taldetroView)
            shadowView = findViewById(R.id.shadow)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onDataChanged(value: List<Emoji>?) {
        // The emitted list is not used. Items are rebuilt from the taldetro content, and nothing
        // happens when the content is null.
        shareEntity?.taldetro?.content?.let { content ->
            adapter.setItems(viewModel.getList(content))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Taps on the root layout and on the close button both just dismiss the dialog.
     */
    fun onBackClicked(v: View) {
        dismiss()
    }

    fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * In wallpaper mode, advances showMode and posts it. In AI mode, only MODEL entities react:
     * the button's selected state flips, and selected shows the origin and result images with the
     * combined author, while unselected restores the normal views for the ratio. buildSharePicture
     * and onShareItemClick also read the selected state and pass it to the builder, so the built
     * picture follows the switch.
     */
    fun onSwitchClicked(v: View) {
        if (!isFromAI) {
            showMode = ShowModeHelper.nextMode(showMode)
            EventBus.getDefault().post(ShowModelEvent(mode = showMode))
            return
        }
        if (shareEntity?.taldetro?.type == ShareType.MODEL) {
            (findViewById(R.id.switch_model) as AppCompatImageView).isSelected =
                !(findViewById(R.id.switch_model) as AppCompatImageView).isSelected
            if ((findViewById(R.id.switch_model) as AppCompatImageView).isSelected) {
                showOriginImage()
            } else {
                // Restores the normal views for the ratio; a null or unknown ratio leaves every
                // view as it is.
                when (ratio) {
                    PictureRatio.SQUARE.value -> {
                        squareImg.visibility = View.GONE
                        squareBothAuthor.visibility = View.GONE
                        squareOriginImg.visibility = View.GONE
                        squareNormalImg.visibility = View.VISIBLE
                        squareLayout.visibility = View.VISIBLE
                        squareAuthor.visibility = View.VISIBLE
                        squareDescription.visibility = View.VISIBLE
                    }

                    PictureRatio.VERTICAL.value -> {
                        verticalImg.visibility = View.GONE
                        verticalOriginImg.visibility = View.GONE
                        verticalAuthor.visibility = View.GONE
                        verticalNormalImg.visibility = View.VISIBLE
                        verticalLayout.visibility = View.VISIBLE
                        verticalWorkDetailLayout.visibility = View.VISIBLE
                    }

                    PictureRatio.LANDSCAPE.value -> {
                        landscapeImg.visibility = View.GONE
                        landscapeBothAuthor.visibility = View.GONE
                        landscapeOriginImg.visibility = View.GONE
                        landscapeNormalImg.visibility = View.VISIBLE
                        landscapeLayout.visibility = View.VISIBLE
                        landscapeAuthor.visibility = View.VISIBLE
                        landscapeDescription.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Builds a carousel of four backgrounds, each page a PreviewPictureFragment of the share
     * entity, and records the page in view in adapterState. The callback is registered before
     * setCurrentItem, so jumping to a styled start page other than the first also updates
     * adapterState. Without a banner in the layout, nothing happens.
     */
    fun loadBanner() {
        (findViewById(R.id.banner_view) as Banner<*, *>?)?.let { banner ->
            banner.setBannerGalleryEffect(60, 0, 1f)
            banner.setPageTransformer(ScaleInTransformer())

            val data = mutableListOf<Int>().apply {
                add(R.drawable.share_bg_first)
                add(R.drawable.share_bg_second)
                add(R.drawable.share_bg_third)
                add(R.drawable.share_bg_fourth)
            }
            // Start on the background that matches the current style
            val index = when {
                ShareStyle.isThirdStyle() -> data.indexOf(R.drawable.share_bg_third)
                ShareStyle.isFourthStyle() -> data.indexOf(R.drawable.share_bg_fourth)
                ShareStyle.isFirstStyle() -> data.indexOf(R.drawable.share_bg_first)
                ShareStyle.isSecondStyle() -> data.indexOf(R.drawable.share_bg_second)
                StyleFlags.isSecondStyle() -> data.indexOf(R.drawable.share_bg_second)
                else -> data.indexOf(R.drawable.share_bg_first)
            }

            banner.viewPager2?.let { pager ->
                pager.adapter = object : FragmentStateAdapter(parentFragmentManager, lifecycle) {
                    override fun createFragment(position: Int): Fragment {
                        // The page's background is set on the entity just before its preview is
                        // created, so each preview receives the entity with its own background id.
                        shareEntity?.background = data[position]
                        return PreviewPictureFragment.newInstance(shareEntity)
                    }
                    override fun getItemCount(): Int = data.size
                }
            }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // For example, settling on position 2 sets adapterState to share_bg_third.
                    adapterState = data[position]
                }
            }
            pageChangeCallback?.let { banner.viewPager2?.registerOnPageChangeCallback(it) }
            banner.viewPager2?.setCurrentItem(index, false)
        }
    }

    fun showNormalImage() {
        // TALDETRO entries are drawn by taldetroView, with missing lines and URL passed as empty
        // strings. All other types use the ratio layouts.
        if (shareEntity?.taldetro?.type == ShareType.TALDETRO) {
            shareEntity?.taldetro?.let { info ->
                taldetroView.setContent(
                    TaldetroContent(
                        info.picture.url ?: "",
                        info.lines?.horizontal ?: "",
                        info.lines?.upper ?: "",
                        info.lines?.lower ?: "",
                        true,
                        null, info.work?.imageUrl
                    )
                )
            }
            // Keeps the shadow a bit wider than the taldetro content
            taldetroView.setOnLayoutCallback { left, right ->
                val layoutParams = shadowView.layoutParams
                // For content spanning 100 to 500 px, the shadow gets 400 × 1.185 = 474 px.
                layoutParams.width = ((right - left) * 1.185f).toInt()
                shadowView.layoutParams = layoutParams
            }
            shadowView.visibility = View.VISIBLE
            taldetroView.visibility = View.VISIBLE
            taldetroViewLayout.visibility = View.VISIBLE
        } else {
            // A null or unrecognised ratio falls back to the vertical layout, the same as
            // VERTICAL.
            when (ratio) {
                PictureRatio.SQUARE.value -> {
                    Glide.with(squareNormalImg.context).load(shareEntity?.taldetro?.picture?.url).into(squareNormalImg)
                    squareImg.visibility = View.GONE
                    squareOriginImg.visibility = View.GONE
                    squareNormalImg.visibility = View.VISIBLE
                    squareAuthor.visibility = View.VISIBLE
                    // The square and landscape descriptions are shown only when the type equals 0;
                    // otherwise they keep the visibility they already had.
                    if (shareEntity?.taldetro?.type == 0) {
                        squareDescription.visibility = View.VISIBLE
                    }
                    squareLayout.visibility = View.VISIBLE
                }

                PictureRatio.VERTICAL.value -> {
                    showVerticalNormal()
                }

                PictureRatio.LANDSCAPE.value -> {
                    Glide.with(landscapeNormalImg.context).load(shareEntity?.taldetro?.picture?.url).into(landscapeNormalImg)
                    landscapeImg.visibility = View.GONE
                    landscapeOriginImg.visibility = View.GONE
                    landscapeBothAuthor.visibility = View.GONE
                    landscapeNormalImg.visibility = View.VISIBLE
                    landscapeAuthor.visibility = View.VISIBLE
                    if (shareEntity?.taldetro?.type == 0) {
                        landscapeDescription.visibility = View.VISIBLE
                    }
                    landscapeLayout.visibility = View.VISIBLE
                }

                else -> {
                    showVerticalNormal()
                }
            }
            // The name goes into the author views of every ratio, whichever layout is visible, so
            // toggling the switch later shows the same name.
            if (!pendingAuthor.isNullOrEmpty()) {
                author.text = pendingAuthor
                verticalAuthor.text = pendingAuthor
                landscapeAuthor.text = pendingAuthor
                landscapeBothAuthor.text = pendingAuthor
                squareAuthor.text = pendingAuthor
                squareBothAuthor.text = pendingAuthor
            }
            // Runs last, so the origin views override the normal views just set above.
            if (shareEntity?.taldetro?.type == ShareType.MODEL && isMutipleModel) {
                (findViewById(R.id.switch_model) as AppCompatImageView).isSelected = true
                showOriginImage()
            }
        }
    }

    /**
     * Stores the choice, then requires WRITE_EXTERNAL_STORAGE; without it PermissionActivity opens
     * and the tap has to be repeated. The second-to-last channel saves. Every other channel is
     * logged and shared: AI results are rebuilt on each tap through code 1001, while wallpapers
     * reuse the last built path as long as the background hasn't changed.
     */
    fun onShareItemClick(position: Int, platform: SharePlatform?) {
        selectedPlatform = platform
        selectedPosition = position
        if (!PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionActivity.start(activity, 0, "")
            return
        }
        // The second to last channel saves the picture
        if (position == ShareChannels.getAll().size - 2) {
            buildSharePicture()
            ShareStatistics.logResult("PictureShareResult", sourceFrom, container = pageContainer, type = shareTitle, action = "save")
            return
        }
        // Only positions 0 and 1 get their own labels; every other channel, the last included, is
        // logged as More.
        val action = if (position == 0) "WeChat" else if (position == 1) "WeChatMoments" else "More"
        ShareStatistics.logResult("PictureShareResult", sourceFrom, container = pageContainer, type = shareTitle, action = action)
        if (activity != null) {
            // The switch state is passed along, and the result comes back to onActivityResult
            // under code 1001.
            if (isFromAI) {
                activity?.let {
                    val data = ShareWallpaperData(shareEntity?.taldetro, shareEntity?.author)
                    BuildShareWallpaperActivity.startActivityForResult(
                        it,
                        REQUEST_KEY_VALUE_1001,
                        data,
                        isFromAI && (findViewById(R.id.switch_model) as AppCompatImageView).isSelected
                    )
                }
            } else {
                // Rebuild the picture only when another background was picked or no path came back
                if (lastBuiltBackground != adapterState || builtFilePath == null) {
                    // Recorded when the build starts, so the next tap on the same background
                    // reuses the returned path instead of building again.
                    lastBuiltBackground = adapterState
                    activity?.let {
                        BuildSharePictureActivity.startActivityForResult(
                            it,
                            REQUEST_KEY_VALUE_1001,
                            shareEntity?.taldetro?.picture?.url ?: "",
                            adapterState
                        )
                    }
                    return
                }
                // With an unchanged background, the last returned path is shared directly.
                builtFilePath?.let { path ->
                    val list = arrayListOf(path)
                    activity?.let {
                        ShareManager.share(
                            it,
                            if (selectedPosition != ShareChannels.getAll().size - 1) selectedPlatform else null,
                            files = list
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts the same builder a share would, but with code 1000, so onActivityResult saves the
     * result to the gallery instead of sharing it. AI entities go to BuildShareWallpaperActivity
     * with the switch state; wallpapers go to BuildSharePictureActivity with the picture URL, or
     * an empty string when it is missing, and adapterState.
     */
    fun buildSharePicture() {
        if (isFromAI) {
            activity?.let {
                val data = ShareWallpaperData(shareEntity?.taldetro, shareEntity?.author)
                BuildShareWallpaperActivity.startActivityForResult(
                    it,
                    REQUEST_KEY_VALUE_1000,
                    data,
                    isFromAI && (findViewById(R.id.switch_model) as AppCompatImageView).isSelected
                )
            }
        } else {
            activity?.let {
                BuildSharePictureActivity.startActivityForResult(
                    it,
                    REQUEST_KEY_VALUE_1000,
                    shareEntity?.taldetro?.picture?.url ?: "",
                    adapterState
                )
            }
        }
    }

    /**
     * Both values, like the title from setDescription, go into the show and result statistics
     * events.
     */
    fun setContainer(container: String?) {
        pageContainer = container
    }

    fun setFromSource(from: String?) {
        sourceFrom = from
    }

    /**
     * Loads the work's origin image and the result picture into the two-image views for the ratio.
     * It hides the single image with its author and description and shows the combined author
     * line. Glide is bound to this fragment, so loads stop with its lifecycle. A null or unknown
     * ratio changes nothing.
     */
    fun showOriginImage() {
        val originUrl = shareEntity?.taldetro?.work?.imageUrl
        val pictureUrl = shareEntity?.taldetro?.picture?.url
        when (ratio) {
            PictureRatio.SQUARE.value -> {
                Glide.with(this).load(originUrl).into(squareOriginImg)
                Glide.with(this).load(pictureUrl).into(squareImg)
                squareAuthor.visibility = View.GONE
                squareDescription.visibility = View.GONE
                squareNormalImg.visibility = View.GONE
                squareLayout.visibility = View.VISIBLE
                squareImg.visibility = View.VISIBLE
                squareOriginImg.visibility = View.VISIBLE
                squareBothAuthor.visibility = View.VISIBLE
            }

            PictureRatio.VERTICAL.value -> {
                Glide.with(this).load(originUrl).into(verticalOriginImg)
                Glide.with(this).load(pictureUrl).into(verticalImg)
                verticalWorkDetailLayout.visibility = View.GONE
                verticalNormalImg.visibility = View.GONE
                verticalLayout.visibility = View.VISIBLE
                verticalImg.visibility = View.VISIBLE
                verticalOriginImg.visibility = View.VISIBLE
                verticalAuthor.visibility = View.VISIBLE
            }

            PictureRatio.LANDSCAPE.value -> {
                Glide.with(this).load(originUrl).into(landscapeOriginImg)
                Glide.with(this).load(pictureUrl).into(landscapeImg)
                landscapeAuthor.visibility = View.GONE
                landscapeDescription.visibility = View.GONE
                landscapeNormalImg.visibility = View.GONE
                landscapeLayout.visibility = View.VISIBLE
                landscapeImg.visibility = View.VISIBLE
                landscapeOriginImg.visibility = View.VISIBLE
                landscapeBothAuthor.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * Used for VERTICAL and for any unrecognised ratio. Loads the result picture, hides the
     * two-image views, and shows the text description only for TEXT and the emoji grid only for
     * EMOJI.
     */
    fun showVerticalNormal() {
        Glide.with(verticalNormalImg.context).load(shareEntity?.taldetro?.picture?.url).into(verticalNormalImg)
        verticalImg.visibility = View.GONE
        verticalAuthor.visibility = View.GONE
        verticalOriginImg.visibility = View.GONE
        verticalNormalImg.visibility = View.VISIBLE
        if (shareEntity?.taldetro?.type == ShareType.TEXT) {
            description.visibility = View.VISIBLE
        } else if (shareEntity?.taldetro?.type == ShareType.EMOJI) {
            recyclerView.visibility = View.VISIBLE
        }
        verticalWorkDetailLayout.visibility = View.VISIBLE
        verticalLayout.visibility = View.VISIBLE
    }

    /**
     * The request codes tell onActivityResult whether a build was for saving (1000) or sharing
     * (1001). The string keys name the arguments and the extra read from builder results.
     */
    companion object {

        const val REQUEST_KEY_VALUE_1000 = 1000
        const val REQUEST_KEY_VALUE_1001 = 1001

        const val INTENT_KEY_OUT_FILE_PATH = "intentKeyOutFilePath"

        const val SHARE_FROM = "isFromAIKey"

        const val IS_MUTIPLE_MODEl = "isMutipleModelKey"

        private const val SHARE_ENTITY = "shareEntityKey"

        /**
         * Puts all three values into the arguments, which Android keeps across fragment
         * recreation, so onViewCreated can read them back. A null entity leaves shareEntity null,
         * and then the AI path has nothing to fill.
         */
        fun newInstance(isFromAI: Boolean, isMutipleModel: Boolean, shareEntity: ShareEntity?): ShareDialogFragment {
            return ShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHARE_FROM, isFromAI)
                    putBoolean(IS_MUTIPLE_MODEl, isMutipleModel)
                    putSerializable(SHARE_ENTITY, shareEntity)
                }
            }
        }
    }
}
