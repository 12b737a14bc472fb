/*
 * Lets the user pick an item in the chooser dialog, optionally pick a photo, and then opens
 * CreatingActivity with a prompt built from the chosen item. onCreate sets the title colour,
 * builds the view binding, view model and click handlers, then reads the intent title and observes
 * the view model's result to fill the couplet view. The start button either opens the image
 * picker, whose callback stores the chosen path in the title field, or goes straight to
 * startActivity(). startActivity() combines the view model's taldetroInfo, stored creation
 * parameters and that path into the request for the next screen.
 */
package cn.velrevo.activity

import cn.velrevo.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import account.AccountManager
import com.app.data.CreateParamsStore
import com.app.databinding.couplets.AppBarScrollListener
import com.ai.file.uri.CacheLoader
import core.common.model.CreateAiBean as CreateParams
import com.ai.picture.selector.PictureSelectorUtils as ImagePicker
import analytics.AnalyticsSdk as Stats
import common.core.share.PictureRatio as Orientation
import core.common.util.BitmapUtils
import com.ai.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import app.creating.base.BaseActivity
import app.taldetro.picker.CacheConfig
import app.newyear.couplet.NewYearCouplet
import app.newyear.couplet.ViewClickHelper
import app.taldetro.viewmodel.AppBarScrollListener as TaldetroViewModel

import framework.app.context.ToastUtils as ContextHolder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TaldetroCreateActivity : BaseActivity() {

    companion object {

        private const val INTENT_KEY_TITLE = "intentKeyTitle"

        /**
         * Static entry point. The title extra is shown as the page title only when it is present
         * and non-empty; otherwise the default title stays.
         */
        fun startActivity(activity: Activity, title: String) {
            Intent(activity, TaldetroCreateActivity::class.java).apply {
                putExtra(INTENT_KEY_TITLE, title)
            }.let {
                activity.startActivity(it)
            }
        }

    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        window?.setBackgroundDrawableResource(R.drawable.back)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_taldetro_create
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.ic_back
    }

    private lateinit var binding: AppBarScrollListener
    /**
     * Created lazily by the first rootView click and then reused, so the same dialog instance is
     * shown each time.
     */
    private var chooserFragment: CacheConfig? = null
    private lateinit var viewModel: TaldetroViewModel
    /**
     * Holds the picked image path, not the page title: readIntentExtras uses a local of the same
     * name, so this stays null until the picker returns a result.
     */
    private var title: String? = null
    private val scope = MainScope()

    /**
     * Built at the start of initViews, before any click handler can call check() with it.
     */
    private lateinit var resultCallback: OnResultCallbackListener<LocalMedia>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservers()
        initViews()
        readIntentExtras()
        Stats.onEvent("CreatePage", "TaldetroCreate")
    }

    fun initViews() {
        resultCallback = createResultCallback()
        viewModel = ViewModelProvider(this)[TaldetroViewModel::class.java]
        binding = AppBarScrollListener.bind(findViewById(R.id.rootView))

        ViewClickHelper.INSTANCE.setOnClick(binding.goodsList) {
            onStartClick()
        }

        // 點擊刷新
        ViewClickHelper.INSTANCE.setOnClick(binding.titleText) {
            viewModel.refresh()
        }

        // Reusing one fragment instance under a fixed tag keeps later clicks from creating a new
        // dialog each time.
        ViewClickHelper.INSTANCE.setOnClick(binding.rootView) {
            if (chooserFragment == null) {
                chooserFragment = CacheConfig()
            }
            chooserFragment?.show(supportFragmentManager, "chooseTaldetroFragment")
        }
    }

    fun readIntentExtras() {
        val title = intent.getStringExtra(INTENT_KEY_TITLE)
        title.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            setTitleText(it)
        }
        // Each result replaces the couplet view content, with an empty first argument and the
        // item's title, url and description.
        viewModel.resultLiveData.observe(this) { info ->
            binding.coupletView.setContent(
                NewYearCouplet(
                    "",
                    info.getTitle(),
                    info.url,
                    info.getDescription(),
                    false, null, null
                )
            )
        }
        viewModel.setValue(0)
    }

    fun setupObservers() {
        setTitleColor(ContextCompat.getColor(this, R.color.termStart))
    }

    fun onStartClick() {
        if (AccountManager.isLoggedIn()) {
            // A logged-in user picks a photo first, and the picker callback then calls
            // startActivity(). Anyone else goes straight to startActivity() with whatever path
            // title already holds.
            check(resultCallback)
        } else {
            startActivity()
        }
        // Logged on every start click, whichever branch was taken.
        Stats.onEvent("CreateStart", "CreatePage", "TaldetroCreate")
    }

    private fun startActivity() {
        val info = viewModel.taldetroInfo
        if (info != null) {
            // Runs on the main scope, which onDestroy cancels, so a launch still pending when the
            // page is destroyed does not start the next screen.
            scope.launch {
                showLoading()
                // The current window is captured before moving on to the next screen.
                CreatingActivity.backgroundBitmap = BitmapUtils.captureView(window?.decorView?.rootView)
                hideLoading()
                // Stored parameters keep their own ratio. Only newly created ones default to the
                // vertical ratio.
                var params = CreateParamsStore.getInstance().getParams()
                if (params == null) {
                    params = CreateParams()
                    params.ratio = Orientation.VERTICAL.value.toString()
                }
                params.image = title
                // An empty or missing item prompt falls back to the stored prompt, or to an empty
                // string when that is null too.
                val template = if (info.prompt.isNullOrEmpty()) {
                    params.prompt ?: ""
                } else {
                    info.prompt
                }
                // For example, url "A", description "B" and title "C" give "A，B。C。".
                val couplet = info.url + "，" + info.getDescription() + "。" + info.getTitle() + "。"
                // 模板里有 #user# 时替换为春联内容，否则把春联内容拼在模板前面
                val prompt = if (template.contains("#user#")) {
                    template.replace("#user#", couplet)
                } else {
                    couplet + template
                }
                CreatingActivity.startActivity(
                    this@TaldetroCreateActivity,
                    3,
                    params.also { it.prompt = prompt },
                    couplesInfo = info,
                    formSource = "TaldetroCreate"
                )
            }
        } else {
            // Shown when no item has been chosen yet, so nothing is captured or launched.
            ToastUtils.show(this, R.string.choose_taldetro_first)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    fun check(callback: OnResultCallbackListener<LocalMedia>) {
        ImagePicker.show(this, "", callback)
    }

    fun createResultCallback(): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null or empty picker result returns at once, so the next screen is not
                // started.
                val first = result?.getOrNull(0) ?: return
                val cutPath: String? = first.cutPath

                // The cropped file is used when there is one. Otherwise the original media path is
                // parsed as a Uri and resolved to a local path through the application context.
                val path =
                    if (TextUtils.isEmpty(cutPath)) {
                        CacheLoader.toLocalPath(ContextHolder.getContext(), Uri.parse(first.path))
                    } else {
                        cutPath
                    }
                title = path

                startActivity()
            }

            override fun onCancel() {
            }
        }
    }

}
