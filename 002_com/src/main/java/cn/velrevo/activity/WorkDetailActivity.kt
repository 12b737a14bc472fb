/*
 * Shows one saved drawing record passed in the launching intent: its image, the current user's
 * nickname, and either the record's text content or a horizontal emoji row built from that
 * content. onCreate must call parseIntent before bindViews and bindData, because bindData reads
 * the record fields that parseIntent fills and the views that bindViews looks up. The bottom
 * buttons open a share dialog for the record, save the image after a storage permission check, or
 * load the image as a bitmap and pass it to ShareContent. onActivityResult forwards two request
 * codes to the open share dialog and re-runs the permission check for a third.
 */
package cn.velrevo.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import common.core.binder.EmojiItemBinder
import common.core.permission.helper.check.PermissionUtil
import app.core.record.AiDrawRecord
import common.core.share.ShareEntity
import app.core.share.ShareContent
import app.core.storage.ImageStorage
import common.emoji.model.Emoji
import com.gyf.immersionbar.ImmersionBar
import com.ai.camera.lite.permission.activity.PermissionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.calvonix.bzdialects.R
import app.wallpaper.ui.BaseActivity2 as BaseToolbarActivity
import app.view.adapter.MultiTypeAdapter
import app.taldetro.picker.ShareDialogFragment
import app.taldetro.viewmodel.EmojiViewModel
import kotlinx.coroutines.launch

class WorkDetailActivity : BaseToolbarActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var descriptionView: TextView
    private lateinit var actionButton: TextView
    private lateinit var setWallpaperButton: ImageView
    private lateinit var saveButton: ImageView
    private lateinit var imageView: ImageView
    private lateinit var authorView: TextView
    private lateinit var viewModel: EmojiViewModel

    /**
     * Stays null when the extra is missing or is not an AiDrawRecord; imageUrl is then empty and
     * neither display branch in bindData runs.
     */
    private var detail: AiDrawRecord? = null
    private var imageUrl: String = ""
    private var author: String? = null
    /**
     * A value of 0 shows the content text and 1 shows the emoji list; null or any other value
     * shows neither.
     */
    private var displayType: Int? = null

    /**
     * Only Emoji is registered, so every item passed to setItems must be an Emoji.
     */
    private val adapter = MultiTypeAdapter().apply {
        register(Emoji::class.java, EmojiItemBinder { })
    }
    /**
     * Kept so that onActivityResult can forward results to the dialog. It is null until the first
     * share click, and each later click replaces it.
     */
    private var shareFragment: ShareDialogFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_detail_work

    override fun getNavigationIconRes(): Int = R.drawable.ic_compose_close

    override fun shouldOffsetToolbar(): Boolean = true

    override fun setupStatusBar() {
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarDarkFont(false)
        statusBar.statusBarColor(R.color.transparent)
        statusBar.fitsSystemWindows(false)
        statusBar.init()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleColor(Color.WHITE)
        parseIntent()
        bindViews()
        bindData()
        actionButton.text = resources.getString(R.string.share_friends)
        actionButton.setOnClickListener { view -> onShareClick(view) }
        saveButton.setOnClickListener { requestStoragePermission() }
        setWallpaperButton.setOnClickListener { setWallpaper(it) }
    }

    fun setWallpaper(view: View) {
        // The launch only starts the Glide request. onResourceReady runs later, and only if the
        // bitmap loads. No failure callback is overridden, so a failed load does nothing.
        lifecycleScope.launch {
            Glide.with(view.context).asBitmap().load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        ShareContent().share(view.context, "", resource)
                    }
                })
        }
    }

    private fun initRecyclerAndViewModel() {
        // This runs only for type 1. For other types viewModel stays uninitialized, so nothing
        // else may read it on those paths.
        viewModel = ViewModelProvider(this).get(EmojiViewModel::class.java)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // The list that the observer receives is ignored. Each change rebuilds the items from the
        // record's content through getList, and nothing updates when the content is null.
        viewModel.data.observe(this) { onItemsChanged(it) }
        viewModel.attach(this)

    }

    private fun onItemsChanged(it: List<Emoji>?) {
        detail?.content?.let {
            val take = viewModel.getList(it)
            adapter.setItems(take)
            adapter.notifyDataSetChanged()
        }
    }

    private fun parseIntent() {
        detail = intent.getSerializableExtra("intentKeyResult") as? AiDrawRecord
        imageUrl = detail?.picture?.url.orEmpty()
        displayType = detail?.type
        // The author shown and shared is the signed-in user's nickname, not a field of the record.
        // It stays null when there is no current user.
        AccountManager.getCurrentUser(this)?.let { author = it.nickname }
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        // 根据作品类型展示说明或列表
        when (displayType) {
            0 -> {
                descriptionView.text = detail?.content
                descriptionView.visibility = View.VISIBLE
            }

            1 -> initRecyclerAndViewModel()
        }

        if (!author.isNullOrEmpty()) {
            // For example, the nickname abc is shown as "@ abc". When author is null or empty, the
            // layout's own text is left in place.
            authorView.text = "@ $author"
        }
        Glide.with(this).load(imageUrl).into(imageView)
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view)
        descriptionView = findViewById(R.id.description)
        actionButton = findViewById(R.id.action_btn)
        setWallpaperButton = findViewById(R.id.set_wallpaper)
        saveButton = findViewById(R.id.save)
        imageView = findViewById(R.id.imageView)
        authorView = findViewById(R.id.author)
        // 底部按钮的原始 marginBottom + 状态栏高度
        val lp = actionButton.layoutParams as ViewGroup.MarginLayoutParams
        // Runs only once, from onCreate. The status bar height is added to the current bottom
        // margin (already in px), so a second call would grow the margin again.
        lp.bottomMargin = ImmersionBar.getStatusBarHeight(this) + lp.bottomMargin
    }

    private fun onShareClick(view: View) {
        // The record and the author are passed as they are, so either one may be null here.
        shareFragment = ShareDialogFragment.newInstance(
            true, false,
            ShareEntity(detail, author)
        )
        shareFragment?.setFromSource("MyPage")
        shareFragment?.show(supportFragmentManager, "ShareFriendsFragmentTag")
    }

    internal fun requestStoragePermission() {
        // When the permission is granted, the image URL goes straight to ImageStorage. Otherwise
        // the permission screen opens, and the 9000 branch of onActivityResult runs this check
        // again.
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageStorage.requestStorage(this, imageUrl)
        } else {
            PermissionActivity.start(this, 0, "", false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // These results belong to the share dialog. They are dropped if no dialog has been
            // created yet.
            1000, 1001,
                -> shareFragment?.onActivityResult(requestCode, resultCode, data)


            9000 -> {
                requestStoragePermission()
            }
        }
    }
}
