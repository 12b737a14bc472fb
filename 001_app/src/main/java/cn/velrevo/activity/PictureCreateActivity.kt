/*
 * Drives a screen where the user picks one photo, one style from the passed ClassifyInfo and one
 * aspect ratio, and the create button is enabled only once all three are set. Styles and ratios
 * live in two MultiTypeAdapter lists whose item click callbacks, wired in the init block, go to
 * setSelectedItem and selectRatio. Each of these clears the flag on the old item, sets it on the
 * new one, rebinds both rows and re-checks the button. The picked image path is stored in cutPath
 * and drawn into three image views, and selectRatio keeps only the view for the current ratio
 * visible. initViews must run before initData, which replaces the style grid's layout manager and
 * preselects the first style and the square ratio.
 */
package cn.velrevo.activity

import cn.velrevo.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.delegate.AccountService
import app.emoji.delegate.ToastUtils2
import app.preview.classify.ClassifyInfo
import com.ai.file.uri.CacheLoader
import com.ai.model.BaseActivity2
import common.core.share.PictureRatio
import com.ai.model.EmojiViewModel
import com.ai.picture.selector.PictureSelectorUtils
import analytics.AnalyticsSdk as EventReporter
import lib.common.ui.density.DensityUtils
import com.ai.util.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.data.prefs.local.PrefStore
import app.creating.base.BaseActivity
import app.newyear.couplet.ViewClickHelper
import app.view.adapter.MultiTypeAdapter
import app.creating.widget.dialog.ConfirmDialog
import framework.app.context.ToastUtils as AppContext
import java.io.Serializable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 照片生成
 */
class PictureCreateActivity : BaseActivity() {
    /**
     * Style list, built in the init block with a binder whose click callback calls
     * setSelectedItem.
     */
    private val styleAdapter: MultiTypeAdapter
    /**
     * Ratio list of BaseActivity2 items, whose clicks reach selectRatio; its RecyclerView is
     * hidden in initViews.
     */
    private val imageAdapter: MultiTypeAdapter
    private lateinit var refreshImageView: ImageView
    private lateinit var addImageView: ImageView
    private lateinit var addImageView2: ImageView
    private lateinit var addImageView3: ImageView
    private lateinit var createButton: TextView
    /**
     * Local path of the picked image; once it is non-null, back press asks for confirmation, and
     * when it is also not blank the create button can be enabled.
     */
    internal var cutPath: String? = null
    private var classifyInfo: ClassifyInfo? = null
    private lateinit var resultCallback: OnResultCallbackListener<LocalMedia>
    private lateinit var styleRecyclerView: RecyclerView
    /**
     * Set to the square entry by initData; selectRatio depends on it being non-null by then.
     */
    internal var selectedRatio: BaseActivity2? = null
    internal var selectedItem: EmojiViewModel? = null
        private set
    /**
     * Main-thread coroutine scope for the create action; cancelled in onDestroy so a running
     * loadPage stops with the screen.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_create
    }

    override fun onBackPressed() {
        // Leaving after an image was picked asks first; the dialog's cancel action only dismisses,
        // and its confirm action dismisses and then runs the default back behaviour.
        if (cutPath != null) {
            ConfirmDialog(
                this,
                R.string.create_exit_title,
                R.string.create_exit_content,
                R.string.create_exit_cancel,
                R.string.create_exit_confirm,
                { it.cancel() },
                { dialog ->
                    dialog.cancel()
                    super.onBackPressed()
                }
            ).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
        // The guide toast is posted on the main looper one second after setup.
        Handler(Looper.getMainLooper()).postDelayed({
            showGuideDelayed()
        }, 1000)
        EventReporter.onEvent("CreatePage", "PhotoCreate")
    }

    private fun createResultCallback(): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Only the first selected media is used; a null or empty result leaves all state
                // unchanged.
                val localMedia = result?.getOrNull(0)
                localMedia ?: return
                // The cropped path is preferred; when it is empty, the media path is parsed as a
                // Uri and resolved to a local file path through CacheLoader.
                var finalPath: String? = localMedia.cutPath
                if (TextUtils.isEmpty(finalPath)) {
                    finalPath = CacheLoader.toLocalPath(AppContext.getContext(), Uri.parse(localMedia.path))
                }
                cutPath = finalPath
                // Once an image exists, the refresh view is shown so the user can pick again.
                refreshImageView.visibility = View.VISIBLE
                // The same image is loaded into all three ratio views, so switching ratio later
                // shows it without loading again.
                Glide.with(addImageView.context).load(finalPath).into(addImageView)
                Glide.with(addImageView.context).load(finalPath).into(addImageView2)
                Glide.with(addImageView.context).load(finalPath).into(addImageView3)
                updateCreateButton()
            }

            override fun onCancel() {
            }
        }
    }

    /**
     * All four pick handlers open the same selector with the shared callback, so each completed
     * pick replaces cutPath.
     */
    private fun onPickImageClick(view: View) {
        openPictureSelector(resultCallback)
    }

    private fun onAddImageClick(view: View) {
        openPictureSelector(resultCallback)
    }

    private fun onAddImage2Click(view: View) {
        openPictureSelector(resultCallback)
    }

    private fun onAddImage3Click(view: View) {
        openPictureSelector(resultCallback)
    }

    private fun openPictureSelector(callback: OnResultCallbackListener<LocalMedia>) {
        PictureSelectorUtils.show(this, "", callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines started by the create button, then clears the static background
        // bitmap on CreatingActivity.
        scope.cancel()
        CreatingActivity.backgroundBitmap = null
    }

    private fun selectRatio(newRatio: BaseActivity2) {
        val oldRatio = selectedRatio

        //与当前选中的比例相同，无需刷新。
        if (oldRatio === newRatio) {
            return
        }
        oldRatio?.setSelected(false)
        newRatio.setSelected(true)
        // The old index is looked up before selectedRatio is reassigned; the !! requires initData
        // to have already set a ratio.
        val oldIndex = imageAdapter.items.indexOf(selectedRatio!!)
        val newIndex = imageAdapter.items.indexOf(newRatio)

        this.selectedRatio = newRatio

        // Both rows are rebound so the old one shows as unselected and the new one as selected.
        // For example, moving from square (index 0) to landscape (index 2) refreshes positions 0
        // and 2.
        imageAdapter.notifyItemChanged(oldIndex)
        imageAdapter.notifyItemChanged(newIndex)
        updateCreateButton()

        //按比例切换,正方形/横向/竖向.
        addImageView.visibility = View.GONE
        addImageView2.visibility = View.GONE
        addImageView3.visibility = View.GONE
        // At most one picture view stays visible: SQUARE shows pictureImageView1, VERTICAL shows
        // pictureImageView2 and LANDSCAPE shows pictureImageView3.
        when (selectedRatio?.ratio) {
            PictureRatio.SQUARE -> addImageView.visibility = View.VISIBLE
            PictureRatio.VERTICAL -> addImageView2.visibility = View.VISIBLE
            PictureRatio.LANDSCAPE -> addImageView3.visibility = View.VISIBLE
            null -> {}
        }
    }

    private fun initViews() {
        resultCallback = createResultCallback()
        styleRecyclerView = findViewById(R.id.styleRecyclerView)
        styleRecyclerView.adapter = styleAdapter
        // Provisional layout; initData replaces it according to the number of styles.
        styleRecyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        val recyclerView2 = findViewById<RecyclerView>(R.id.sizeRecyclerView)
        recyclerView2.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView2.adapter = imageAdapter
        createButton = findViewById(R.id.createButton)
        // The create action runs loadPage in the activity scope; updateCreateButton decides
        // whether the button is enabled.
        ViewClickHelper.INSTANCE.setOnClick<TextView>(createButton) {
            scope.launch {
                loadPage()
            }
        }
        addImageView = findViewById<ImageView>(R.id.pictureImageView1).apply {
            setOnClickListener { onAddImageClick(it) }
        }
        addImageView2 = findViewById<ImageView>(R.id.pictureImageView2).apply {
            setOnClickListener { onAddImage2Click(it) }
        }
        addImageView3 = findViewById<ImageView>(R.id.pictureImageView3).apply {
            setOnClickListener { onAddImage3Click(it) }
        }
        refreshImageView = findViewById<ImageView>(R.id.refreshImageView).apply {
            setOnClickListener { onPickImageClick(it) }
        }

        //隐藏比例选择列表。
        findViewById<View>(R.id.sizeTitleView).visibility = View.GONE
        recyclerView2.visibility = View.GONE
    }

    /**
     * Works like selectRatio but for styles: the same identity check, swapped checked flags, both
     * rows refreshed and the button re-checked. The !! relies on initData having set the first
     * style.
     */
    internal fun setSelectedItem(newItem: EmojiViewModel) {
        val oldItem = selectedItem
        if (oldItem === newItem) {
            return
        }
        oldItem?.setChecked(false)
        newItem.setChecked(true)
        val oldIndex = styleAdapter.items.indexOf(selectedItem!!)
        val newIndex = styleAdapter.items.indexOf(newItem)

        selectedItem = newItem

        styleAdapter.notifyItemChanged(oldIndex)
        styleAdapter.notifyItemChanged(newIndex)
        updateCreateButton()
    }

    private fun initData() {
        // Reads the extra written by startActivity; a missing or null extra throws
        // NullPointerException, and a value of another type fails the cast.
        val intentSerializable: Serializable? = getIntent().getSerializableExtra("intentKeyInfo")
        classifyInfo = intentSerializable as ClassifyInfo?
            ?: throw NullPointerException("null cannot be cast to non-null type com.ai.data.ClassifyInfo")
        classifyInfo?.items()
        val styleInfoList = ArrayList<EmojiViewModel>()
        classifyInfo?.let { classifyInfo ->
            setTitleText(classifyInfo.getList())
            for (item in classifyInfo.items()) {
                val emojiViewModel = EmojiViewModel(
                    item.title(),
                    item.subtitle(),
                    false,
                    item
                )
                styleInfoList.add(emojiViewModel)
            }
            // The first style is preselected.
            if (styleInfoList.size > 0) {
                styleInfoList[0].setChecked(true)
            }
        }
        // Up to eight styles use a vertical grid of 4 columns, which is two rows of four at most.
        // Nine or more use a horizontal grid two rows tall, so 12 styles give six columns.
        if (styleInfoList.size < 9) {
            styleRecyclerView.layoutManager = GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        } else {
            styleRecyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        }
        styleAdapter.items.addAll(styleInfoList)
        // Requires at least one style, because an empty list throws here.
        selectedItem = styleInfoList[0]

        //比例信息.
        val ratioList = ArrayList<BaseActivity2>()
        // Square starts selected, matching the selectedRatio set below.
        ratioList.add(BaseActivity2(PictureRatio.SQUARE, getString(R.string.picture_square), true))
        ratioList.add(BaseActivity2(PictureRatio.VERTICAL, getString(R.string.picture_vertical), false))
        ratioList.add(BaseActivity2(PictureRatio.LANDSCAPE, getString(R.string.picture_landscape), false))
        imageAdapter.items.addAll(ratioList)
        selectedRatio = ratioList[0]
    }

    private fun showGuideDelayed() {
        // The guide is shown only while this preference key is absent; the key is written right
        // after the first display, which suppresses later ones.
        val onlyKey = "toastKeyPictureGuild"
        if (!PrefStore.getInstance().contains(onlyKey)) {
            // Placed at the top centre, offset 167 dp down from the top edge.
            ToastUtils.show(
                this,
                R.string.picture_guide,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                0,
                DensityUtils.dp2px(this, 167f).toInt()
            )
            PrefStore.getInstance().put(onlyKey, true)
        }
    }

    private fun updateCreateButton() {
        // Enabled only when a ratio, a style and a non-blank image path are all present.
        createButton.isEnabled = selectedRatio != null && selectedItem != null && !cutPath.isNullOrBlank()
    }

    companion object {
        /**
         * Entry point; the extra key must match the one read in initData.
         */
        fun startActivity(context: Context, classifyInfo: ClassifyInfo) {
            val intent = Intent(context, PictureCreateActivity::class.java)
            intent.putExtra("intentKeyInfo", classifyInfo as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * Runs at construction, before onCreate, so both adapters and their click routing already
     * exist when initViews attaches them.
     */
    init {
        this.styleAdapter = MultiTypeAdapter()
        styleAdapter.register(EmojiViewModel::class.java, AccountService(object : Function1<EmojiViewModel, Unit> {
            override fun invoke(emojiViewModel: EmojiViewModel) {
                setSelectedItem(emojiViewModel)
            }
        }))
        this.imageAdapter = MultiTypeAdapter()
        imageAdapter.register(BaseActivity2::class.java, ToastUtils2(object : Function1<BaseActivity2, Unit> {
            override fun invoke(bagviewModel: BaseActivity2) {
                selectRatio(bagviewModel)
            }
        }))
    }
}
