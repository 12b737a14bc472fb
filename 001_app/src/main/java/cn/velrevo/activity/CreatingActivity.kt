/*
 * Shows a waiting screen while an AI creation request runs. The screen has a blurred copy of the
 * static backgroundBitmap as its window background, a Lottie animation, rotating tips and a
 * progress counter. The companion startActivity either opens the login page or packs the intent
 * extras. onCreate reads those extras and then either starts a new creation or retries the query
 * for an existing request id. Three ViewModel LiveData streams drive what happens next: tips start
 * the tip presenter, a result opens the detail page, and a message shows a toast. A result or a
 * message also closes this screen. If a login is needed, it returns through onActivityResult with
 * request code 1001, which can restart creation with ignorePayStatus set.
 */
package cn.velrevo.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.creating.base.BaseActivity
import app.newyear.couplet.Emoji
import cn.sybetro.account.login.ThirdLoginActivity
import cn.velrevo.R
import cn.velrevo.view.RetryAutoVerticalScrollTextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.creating.viewmodel.CreatingViewModel
import account.AccountManager as AccountService
import core.common.config.CreatingConfig as CoupletsData
import lib.common.create.state.CreatingState
import lib.common.detail.AIDetailParams
import core.common.model.CreateAiOption as CreateOption
import core.common.model.CreateAiBean as EmojiViewModel
import core.common.ai.bean.AiResultBean as CreateResult
import lib.common.service.config.RemoteConfig
import analytics.AnalyticsSdk as Analytics
import lib.common.ui.density.DensityUtils
import lib.common.util.BlurUtils
import core.common.util.ToastUtils
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatingActivity : BaseActivity() {

    /** 起始页面来自哪个模块(入参) */
    private var formSource: String? = null
    /**
     * Stops at 99.9 so the counter never shows 100 by itself. Only onCreateResult sets it to 100
     * once a real result arrives.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0.0f, 99.9f)
    private lateinit var viewModel: CreatingViewModel

    private lateinit var tipView: RetryAutoVerticalScrollTextView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var creatingProgressView: TextView

    /** 创建类型 */
    private var creatingType = -1
    /** 创建请求Id */
    private var requestId: String? = null
    /** 关键词 */
    private var keyWord: String? = null
    /** 扩展参数1 */
    private var extraInfo: EmojiViewModel? = null

    /** 扩展参数2 */
    private var extraArg2: CreateOption? = null
    /** 扩展参数3 */
    private var arrowUp: CoupletsData.CouplesInfo? = null

    private var tipPresenter: Emoji? = null
    /**
     * Shared by the delayed progress start and the delayed toolbar fade-in. onDestroy removes
     * every callback it holds, so neither runs after destroy.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var toolbarAnimator: ObjectAnimator? = null
    private val progressStarter = Runnable { startProgressAnimation(this) }
    /**
     * Runs the blur job. Cancelling it in onDestroy stops a late blur from touching the window of
     * a destroyed activity.
     */
    private val scope = MainScope()

    override fun isTransparentStatus(): Boolean {
        return false
    }

    override fun useDefaultToolbar(): Boolean {
        return false
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.icon_close_creating
    }

    override fun getLayoutId(): Int = R.layout.activity_creating

    override fun getMenuResId(): Int {
        return R.menu.creating_menu
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.out_emoji_press)
    }

    /**
     * Code 1001 matches the login screen launched by requestCreate. On RESULT_OK, if extra_arg2 is
     * true nothing happens and the screen stays open. Otherwise a true extra_arg1 retries creation
     * with ignorePayStatus=true, which skips the login check, and a false one closes the screen.
     * Any other result code also closes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                val payDiff = data?.getBooleanExtra("extra_arg1", false) ?: false
                if (!(data?.getBooleanExtra("extra_arg2", false) ?: false)) {
                    if (payDiff) {
                        requestCreate(true)
                    } else {
                        finish()
                    }
                }
            } else {
                // 取消
                finish()
            }
        }
    }

    /**
     * Back is only honoured after showToolbarFadeIn has run. Before that, the user gets a toast
     * and stays on the screen.
     */
    override fun onBackPressed() {
        if (toolbarShown) {
            super.onBackPressed()
        } else {
            ToastUtils.show(this, getString(R.string.emoji_creating_can_not_cancel), 0)
        }
    }

    /**
     * formSource is read before bindViews because bindViews passes it to viewModel.setSceneId. A
     * missing backgroundBitmap ends the screen before any request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formSource = intent.getStringExtra("form_source")
        bindViews()
        readIntentExtras()
        if (backgroundBitmap == null) {
            finish()
            return
        }
        scope.launch {
            // Blurs with radius 25 on a background thread, then draws the progress overlay color
            // over the result. Only the final bitmap is handed back to the main thread to become
            // the window background.
            val bitmap = withContext(Dispatchers.Default) {
                var bitmap = BlurUtils.blur(
                    this@CreatingActivity, backgroundBitmap, 25, false
                )
                Canvas(bitmap).drawColor(resources.getColor(R.color.color_bg_progress))
                bitmap
            }
            if (window != null) {
                window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
            }
        }
        requestCreate()

        Analytics.onEvent("CreateLoadingPage")
    }

    private fun bindViews() {
        creatingProgressView = findViewById<TextView>(R.id.creatingProgressView)!!
        lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)!!
        tipView = findViewById<RetryAutoVerticalScrollTextView>(R.id.tipView)!!
        viewModel = ViewModelProvider(this).get(CreatingViewModel::class.java)
        viewModel.setSceneId(formSource)
    }

    /**
     * A non-empty requestId means the creation already exists, so only its result is polled again.
     * Otherwise creation runs when the user is logged in or ignorePayStatus is true, and does
     * nothing if extraInfo is null. In every other case the login page opens for result with a
     * label chosen from creatingType. An unknown type gets an empty label.
     */
    private fun requestCreate(ignorePayStatus: Boolean = false) {
        if (!requestId.isNullOrEmpty()) {
            requestId?.let { viewModel.startRetryQueryResult(it) }
            return
        }
        if (AccountService.isLoggedIn() || ignorePayStatus) {
            extraInfo?.let {
                viewModel.createAi(
                    it, keyWord, extraArg2, creatingType, arrowUp, ignorePayStatus)
            }
        } else {
            ThirdLoginActivity.startActivityForResult(this, "StartCreate", when (creatingType) {
                TYPE_VOICE -> "VoiceCreate"
                TYPE_EMOJI -> "EmojiCreate"
                TYPE_PHOTO -> "PhotoCreate"
                TYPE_TALDETRO -> "TaldetroCreate"
                else -> {
                    ""
                }
            }, 1001)
        }
    }

    /**
     * A missing extra_type becomes 0, which equals TYPE_VOICE. Each Serializable extra is kept
     * only if it has the expected class; otherwise its field stays null.
     */
    private fun readIntentExtras() {
        creatingType = intent.getIntExtra("extra_type", 0)
        requestId = intent.getStringExtra("extra_id")
        keyWord = intent.getStringExtra("extra_key_word")
        val arg1 = intent.getSerializableExtra("extra_arg1")
        if (arg1 is EmojiViewModel) {
            extraInfo = arg1
        }
        val arg2 = intent.getSerializableExtra("extra_arg2")
        if (arg2 is CreateOption) {
            extraArg2 = arg2
        }
        val arg3 = intent.getSerializableExtra("extra_arg3")
        if (arg3 is CoupletsData.CouplesInfo) {
            arrowUp = arg3
        }
        // Must run after arrowUp is read, because it picks the taldetro theme from it.
        setupTipBackground()

        // With neither extraInfo nor requestId there is nothing to create or query. The screen
        // finishes before the observers, the progress timer and the toolbar timer are set up.
        if (extraInfo == null && requestId == null) {
            finish()
            return
        }
        // The counter starts one second after the extras are read.
        handler.postDelayed(progressStarter, 1_000)
        viewModel.getTipText().observe(this) { tipList ->
            onTipsLoaded(this, tipList)
        }
        viewModel.getAiResult().observe(this) { result ->
            onCreateResult(this, result)
        }
        viewModel.getQueryMessage().observe(this) {
            showErrorMessage(this, it)
        }
        useDefaultToolbarAnimation()
    }

    /**
     * Builds a rounded outline: eight 16dp values give both radii of all four corners, the stroke
     * is 1dp, and the paint color becomes the border color. arrowUp picks one of two Lottie asset
     * folders and color pairs. Both branches loop the animation forever.
     */
    fun setupTipBackground() {
        /** Drawable背景颜色 */
        val background: Int
        /** 字体颜色 */
        val textColor: Int
        val radius = DensityUtils.dp2px(this, 16f)
        val radii = floatArrayOf(
            radius, radius, radius, radius, radius, radius, radius, radius
        )
        // A null inset means no inner rectangle is cut out. The STROKE style then draws only the
        // edge.
        var shapeDrawable = ShapeDrawable(RoundRectShape(radii, null, radii))
        shapeDrawable.paint.isAntiAlias = true
        shapeDrawable.paint.strokeWidth = DensityUtils.dp2px(this, 1f)
        shapeDrawable.paint.style = Paint.Style.STROKE
        if (arrowUp != null) {
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.repeatMode = LottieDrawable.RESTART
            lottieAnimationView.imageAssetsFolder = "lottie/creating_taldetro/images"
            lottieAnimationView.setAnimation("lottie/creating_taldetro/data.json")
            background = ContextCompat.getColor(this, R.color.color_FF2D2D59)
            // In the taldetro theme the text and border share one color.
            textColor = background
        } else {
            textColor = ContextCompat.getColor(this, R.color.creating_tip_text)
            background = ContextCompat.getColor(this, R.color.color_BF1C1B1F)
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.repeatMode = LottieDrawable.RESTART
            lottieAnimationView.imageAssetsFolder = "lottie/creating/images"
            lottieAnimationView.setAnimation("lottie/creating/data.json")
        }

        shapeDrawable.paint.color = background
        tipView.setTextColor(textColor)
        tipView.background = shapeDrawable
    }

    /**
     * Teardown order: stop the coroutine work, pending callbacks, the progress animator and the
     * tip presenter. Then clear the static bitmap so the class does not keep holding it after the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        progressAnimator.cancel()
        tipPresenter?.stop()
        backgroundBitmap = null
        if (toolbarAnimator != null && (toolbarAnimator as ObjectAnimator).isRunning) {
            (toolbarAnimator as ObjectAnimator).cancel()
        }
    }

    /**
     * The animation is hidden and paused while the screen is not in front. onResume shows it and
     * resumes it.
     */
    override fun onPause() {
        super.onPause()
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.resumeAnimation()
    }

    /**
     * Set only by showToolbarFadeIn; onBackPressed reads it.
     */
    private var toolbarShown = false

    /**
     * Hides the toolbar and fades it in after viewModel.duration plus 2 seconds. For example, a
     * duration of 5000 ms shows the close button at 7000 ms. If there is no toolbar, toolbarShown
     * stays false.
     */
    private fun useDefaultToolbarAnimation() {
        getToolbar()?.let { toolbar ->
            toolbar.visibility = View.GONE
            handler.postDelayed(
                Runnable { showToolbarFadeIn(this, toolbar) },
                viewModel.duration + 2_000L
            )
        }
    }

    companion object {
        val TYPE_VOICE = 0
        val TYPE_EMOJI = 1
        val TYPE_PHOTO = 2
        val TYPE_TALDETRO = 3

        /**
         * Static, so the caller must fill it before launching this screen. onCreate reads it and
         * onDestroy sets it back to null.
         */
        var backgroundBitmap: Bitmap? = null

        /**
         * Marks creation as active before anything else, even when the login page opens instead.
         * Logged-in non-VIP users go to the login page when the remote config asks for it. The
         * extra keys used here must match readIntentExtras.
         */
        fun startActivity(
            context: Activity,
            type: Int,
            yijianInfo: EmojiViewModel,
            id: String? = null,
            extraArg2: CreateOption? = null,
            keyWord: String? = null,
            couplesInfo: CoupletsData.CouplesInfo? = null,
            formSource: String? = null
        ) {
            CreatingState.setActive(true)
            if (AccountService.isLoggedIn() && !AccountService.isVip() && RemoteConfig.shouldShowLoginPage()) {
                ThirdLoginActivity.startActivity(context, "CreatePage", when (type) {
                    TYPE_VOICE -> "VoiceCreate"
                    TYPE_EMOJI -> "EmojiCreate"
                    TYPE_PHOTO -> "PhotoCreate"
                    TYPE_TALDETRO -> "TaldetroCreate"
                    else -> ""
                })
                return
            }
            val intent = Intent(context, CreatingActivity::class.java)
            intent.putExtra("extra_type", type)
            intent.putExtra("extra_id", id)
            intent.putExtra("extra_arg1", yijianInfo)
            intent.putExtra("extra_arg2", extraArg2)
            intent.putExtra("extra_arg3", couplesInfo)
            intent.putExtra("extra_key_word", keyWord)
            intent.putExtra("form_source", formSource)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.fade_in, R.anim.out_emoji_press)
        }

        @JvmStatic
        private fun startProgressAnimation(activity: CreatingActivity) {
            activity.progressAnimator.apply {
                duration = activity.viewModel.duration + 3_000
                var current = 0f
                addUpdateListener {
                    val animatedValue = it.animatedValue as Float
                    if (animatedValue - current > 1) {
                        current = animatedValue
                        activity.updateProgressText(animatedValue)
                    }
                }
                start()
            }
        }

        @JvmStatic
        private fun onTipsLoaded(activity: CreatingActivity, tips: ArrayList<CharSequence>) {
            activity.tipPresenter = Emoji(activity.tipView, tips).also { it.start() }
        }

        @JvmStatic
        private fun onCreateResult(activity: CreatingActivity, result: CreateResult) {
            activity.progressAnimator.cancel()
            activity.updateProgressText(100f)
            activity.extraInfo?.let {
                AIDetailResultActivity.startActivity(
                    activity,
                    AIDetailParams(activity.creatingType, it, result, activity.keyWord, activity.arrowUp)
                )
            }
            activity.finish()
        }

        @JvmStatic
        private fun showToolbarFadeIn(activity: CreatingActivity, toolbar: Toolbar) {
            activity.toolbarShown = true
            toolbar.alpha = 0F
            toolbar.visibility = View.VISIBLE
            activity.toolbarAnimator = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f)
            activity.toolbarAnimator?.duration = 500
            activity.toolbarAnimator?.start()
        }

        @JvmStatic
        private fun showErrorMessage(activity: CreatingActivity, it: String) {
            ToastUtils.show(activity, if (it.isEmpty()) activity.getString(R.string.system_exception_text) else it, 0)
            activity.finish()
        }

    }

    /**
     * Formats to one decimal, for example 42.37 becomes "42.4%". If formatting throws, the stack
     * trace is printed and the old text is kept.
     */
    fun updateProgressText(animatedValue: Float) {
        try {
            creatingProgressView.text = String.format("%.1f", animatedValue) + "%"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
