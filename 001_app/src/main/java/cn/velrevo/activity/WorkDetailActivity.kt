package cn.velrevo.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.camera.lite.permission.activity.PermissionActivity
import com.bumptech.glide.Glide
import core.common.account.AccountManager
import core.common.binder.EmojiItemBinder
import core.common.media.ImageSaver
import core.common.system.permission.util.PermissionUtils
import core.common.work.ShareContent
import core.common.work.WorkInfo
import core.data.emoji.EmojiItem
import core.statusbar.helper.StatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.main.adapter.list.TypedListAdapter
import app.wallpaper.ui.BaseToolbarActivity
import ui.main.share.ShareFriendsFragment
import ui.main.viewmodel.EmojiViewModel
import cn.velrevo.R

/**
 * Shows one WorkInfo passed in the intent: its image, an author line, and either its description
 * text or an emoji row. It also offers share, save and set-as-wallpaper actions. onCreate must run
 * parseIntent before bindViews and bindData, because both read the fields that parseIntent fills.
 */
class WorkDetailActivity : BaseToolbarActivity() {

    companion object {
        /**
         * This and the next request code are forwarded to the share fragment in onActivityResult.
         */
        private const val REQUEST_CODE_SHARE_SINA = 1000
        private const val REQUEST_CODE_SHARE_WEIBO = 1001
        /**
         * When a result arrives with this code, the storage permission check runs again.
         */
        private const val REQUEST_CODE_WRITE_STORAGE = 9000
    }

    /**
     * Kept so onActivityResult can forward share results to it. It is null until the action button
     * is tapped, and each tap replaces it with a new instance.
     */
    private var shareFragment: ShareFriendsFragment? = null
    private var imageUrl: String? = null
    private lateinit var imageView: ImageView
    private lateinit var descriptionView: TextView
    private lateinit var authorView: TextView
    private lateinit var setWallpaperView: ImageView
    private val adapter = TypedListAdapter()
    private var displayType: Int? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: EmojiViewModel
    private lateinit var saveView: ImageView
    private lateinit var actionView: TextView
    private var author: String? = null
    private var detail: WorkInfo? = null

    init {
        // Registered at construction, before any setItems call. The click callback is empty, so
        // tapping an emoji does nothing.
        adapter.register(EmojiItem::class.java, EmojiItemBinder { })
    }

    override fun getNavigationIconRes() = R.drawable.ic_compose_close
    override fun getLayoutId() = R.layout.activity_detail_work
    override fun shouldOffsetToolbar() = true

    override fun setupStatusBar() {
        StatusBarHelper.with(this).apply {
            fitsSystemWindows(false)
            navigationBarColor(R.color.transparent)
            statusBarDarkFont(false)
            transparentStatusBar()
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the packed int for opaque white (0xFFFFFFFF).
        setTitleColor(-1)
        parseIntent()
        bindViews()
        bindData()
        actionView.text = resources.getString(R.string.share_friends)
        actionView.setOnClickListener {
            // ShareContent is built at click time. Either value may be null if the intent had no
            // WorkInfo or no user is signed in.
            shareFragment = ShareFriendsFragment.newInstance(true, false, ShareContent(detail, author))
            shareFragment?.setSourcePage("MyPage")
            shareFragment?.show(supportFragmentManager, "ShareFriendsFragmentTag")
        }
        saveView.setOnClickListener { requestStoragePermission() }
        setWallpaperView.setOnClickListener { setWallpaper(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SHARE_SINA, REQUEST_CODE_SHARE_WEIBO -> shareFragment?.onActivityResult(requestCode, resultCode, data)
            // Re-running the check lets the save go ahead once permission has been granted;
            // otherwise the permission screen opens again.
            REQUEST_CODE_WRITE_STORAGE -> requestStoragePermission()
        }
    }


    fun requestStoragePermission() {
        // imageUrl is never null after parseIntent, because orEmpty turns a missing image into an
        // empty string.
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageSaver.save(this, imageUrl)
        } else {
            PermissionActivity.start(
                this,
                0,
                "",
                false
            )
        }
    }

    // Sets the image already shown on this screen as the device wallpaper.
    fun setWallpaper(view: View) {
        lifecycleScope.launch {
            // If Glide has not yet set a drawable, this returns before the view is disabled, so
            // there is nothing to restore.
            val drawable = imageView.drawable ?: return@launch
            // Blocks repeated taps while the wallpaper is being written; the view is re-enabled
            // after the IO block.
            view.isEnabled = false
            // The bitmap is converted on the main thread; only the setBitmap call is moved to
            // Dispatchers.IO.
            val bitmap = drawable.toBitmap()
            withContext(Dispatchers.IO) {
                // runCatching discards any exception, so execution always reaches the line that
                // re-enables the view.
                runCatching { WallpaperManager.getInstance(this@WorkDetailActivity).setBitmap(bitmap) }
            }
            view.isEnabled = true
        }
    }

    override fun onMenuItemSelected(item: MenuItem) = when (item.itemId) {
        else -> false
    }

    fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view)
        descriptionView = findViewById(R.id.description)
        actionView = findViewById(R.id.action_btn)
        setWallpaperView = findViewById(R.id.set_wallpaper)
        saveView = findViewById(R.id.save)
        imageView = findViewById(R.id.imageView)
        authorView = findViewById(R.id.author)

        // The cast requires the action view's parent to supply margin layout params; any other
        // params type throws ClassCastException.
        val params = actionView.layoutParams as ViewGroup.MarginLayoutParams
        // The layout's bottomMargin is already in px; the navigation bar height is added. For
        // example, 16 dp at density 3 (48 px) plus a 63 px bar gives 111 px. Running this twice
        // would compound the margin, so it is called once from onCreate.
        params.bottomMargin = StatusBarHelper.getNavigationBarHeight(this) + params.bottomMargin
    }

    fun initRecyclerAndViewModel() {
        // The ViewModel is scoped to this activity, so its loaded emojis survive configuration
        // changes.
        viewModel = ViewModelProvider(this).get(EmojiViewModel::class.java)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // The emitted value is ignored; each emission rebuilds the list by passing the current
        // description to getEmojis.
        viewModel.getEmojisLiveData().observe(this) {
            val text = detail?.getDescription()
            if (text != null) {
                adapter.setItems(viewModel.getEmojis(text))
                adapter.notifyDataSetChanged()
            }
        }
        // Loading starts only after the observer is registered, so the first emission is handled.
        viewModel.loadEmojis(this)
    }

    @SuppressLint("SetTextI18n")
    fun bindData() {
        // A null displayType, or any value other than 0 or 1, matches neither branch, so no
        // description or emoji row is filled.
        when (displayType) {
            0 -> {
                descriptionView.text = detail?.getDescription()
                descriptionView.visibility = View.VISIBLE
            }
            1 -> {
                initRecyclerAndViewModel()
            }
        }
        // The label is set only for a non-empty nickname: for example, a nickname "xyz" becomes "@
        // xyz". Otherwise the layout's default text remains.
        if (!author.isNullOrEmpty()) {
            authorView.text = "@ $author"
        }
        Glide.with(this).load(imageUrl).into(imageView)
    }

    fun parseIntent() {
        // as? yields null when the extra is missing or is not a WorkInfo; detail, imageUrl and
        // displayType then fall back to null, empty and null.
        detail = intent.getSerializableExtra("intentKeyResult") as? WorkInfo
        imageUrl = detail?.getImage()?.getUrl().orEmpty()
        displayType = detail?.getType()
        // The author shown is the signed-in user's nickname, not a value read from the WorkInfo.
        // With no user signed in, author stays null.
        val user = AccountManager.getCurrentUser()
        if (user != null) {
            author = user.getNickname()
        }
    }

}
