/*
 * Collects a text prompt, typed or dictated, along with a page choice from the passed ClassifyInfo
 * and a picture ratio, then opens CreatingActivity with a DrawConfig built from them. onCreate
 * wires the views in initViews and then fills the two lists in initData, so both adapters are
 * empty until initData runs. Speech results go from speechToTextHelper's listener through a
 * MutableLiveData into insertText, which also hides the two Lottie overlays and resets the touch
 * recorder. The selection state lives in selectedVoice and selectedStyle, and a window capture is
 * shared through CreatingActivity.backgroundBitmap, which onDestroy clears.
 */
package cn.velrevo.activity

import cn.velrevo.R
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.creating.base.BaseActivity
import app.wallpaper.ui.SlideCancelTouchListener
import app.newyear.couplet.ViewClickHelper as ClickHelper
import app.core.widget.SimpleTextWatcher
import app.view.adapter.MultiTypeAdapter as ItemTypeAdapter
import app.creating.widget.dialog.ConfirmDialog
import app.emoji.delegate.ToastUtils2 as RatioItemBinder
import app.emoji.delegate.AccountService as VoiceItemBinder
import com.ai.camera.lite.permission.PermissionHelper
import com.ai.camera.lite.permission.activity.PermissionActivity
import app.preview.classify.ClassifyInfo
import core.common.model.CreateAiBean as DrawConfig
import com.ai.manager.TextExamples
import com.ai.model.BaseActivity2
import common.core.share.PictureRatio
import com.ai.model.EmojiViewModel
import analytics.AnalyticsSdk.onEvent as trackEvent
import analytics.AnalyticsSdk.onEvent as trackPageShow
import core.common.util.BitmapUtils.captureView
import com.ai.util.ShareDialogFragment
import com.ai.util.SpeechToTextListener
import app.core.guard.AppGuard.canClick as isNotFastClick
import com.ai.util.ToastUtils.showLongToast
import com.ai.util.ToastUtils.show as showToast
import com.airbnb.lottie.LottieAnimationView
import framework.app.context.ToastUtils as NetworkUtils
import java.io.Serializable
import java.util.ArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CreateVoiceActivity : BaseActivity() {

    private lateinit var errorView: View
    private lateinit var editText: EditText
    private lateinit var currentCountView: TextView
    private lateinit var smallPressSpeechButton: ImageView

    private lateinit var pressSpeechButtonBg: View
    private lateinit var pressSpeechButton: View
    private lateinit var styleRecyclerView: RecyclerView

    /**
     * Currently highlighted page item; initData sets it to the first item, and selectVoice keeps
     * exactly one item flagged as selected.
     */
    private  var selectedVoice: EmojiViewModel? = null
    /**
     * Each EmojiViewModel row is bound with a callback to selectVoice, so a tap on a row updates
     * the selection here.
     */
    private val voiceAdapter: ItemTypeAdapter = ItemTypeAdapter().apply {
        register(EmojiViewModel::class.java, VoiceItemBinder { selectVoice(it) })
    }

    /**
     * Read from the intent extra "intentKeyInfo" in initData; its pages become the rows of
     * voiceAdapter.
     */
    var classifyInfo: ClassifyInfo? = null

    /**
     * Currently selected picture ratio; starts as the SQUARE entry added in initData.
     */
    private var selectedStyle: BaseActivity2? = null
    private val styleAdapter: ItemTypeAdapter = ItemTypeAdapter().apply {
        register(
            BaseActivity2::class.java, RatioItemBinder { selectStyle(it) })
    }
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var lottieAnimationCancelView: LottieAnimationView
    /**
     * Kept so insertText can call reset on it after a speech result arrives.
     */
    private var speechRecorder: SlideCancelTouchListener? = null
    private lateinit var speechToTextHelper: ShareDialogFragment
    /**
     * Runs startCreatingActivity's work on the main thread; it is cancelled in onDestroy.
     */
    private val scope = MainScope()

    /**
     * Back is handled in priority order: cancel an active recording, else close the press-to-talk
     * panel, else ask for confirmation if there is text, else leave normally.
     */
    override fun onBackPressed() {
        if (lottieAnimationView.isAnimating) {
            resetLottie()
            stopSpeech()
            showToast(this,R.string.str_work_tip_cancel_voice)
            return
        }
        if (pressSpeechButtonBg.visibility==View.VISIBLE){
            pressSpeechButtonBg.visibility = View.GONE
            return
        }
        if (editText.text.length>0){
            // Both callbacks cancel the dialog, and only the second one also finishes the
            // activity.
            ConfirmDialog(this, R.string.str_exit_title, R.string.str_exit_tip, R.string.str_exit_yes, R.string.str_exit_no, { dialog ->
                dialog.cancel()
            }, { dialog ->
                dialog.cancel()
                finish()
            }).show()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
        trackPageShow("CreatePage", "VoiceCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending startCreatingActivity; clearing backgroundBitmap
        // drops the capture kept for CreatingActivity.
        scope.cancel()
        stopSpeech()
        CreatingActivity.backgroundBitmap = null
    }

    override fun onStop() {
        super.onStop()
        // Hides both recording animations when the screen is no longer visible, so they are not
        // left running in the background.
        resetLottie()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_creat_keyboard
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        speechToTextHelper = ShareDialogFragment(this)
        val data = MutableLiveData<String>()
        // The LiveData is bound to this activity's lifecycle, so insertText runs only while the
        // activity is at least started.
        data.observe(this) { text -> insertText(text) }
        speechToTextHelper.setListener( object : SpeechToTextListener {
            override fun onStart() {
            }

            override fun onStop() {
                // An empty string makes insertText skip the insertion but still reset the overlays
                // and show the cancel toast.
                data.value = ""
            }

            override fun onResult(resultText: String) {
                data.value = resultText
            }

        })
        editText = findViewById(R.id.et_word)

        editText.addTextChangedListener(textWatcher)

        currentCountView = findViewById(R.id.currentCountView)
        findViewById<ImageView>(R.id.clear_text).setOnClickListener {
            if (!isNotFastClick()) return@setOnClickListener
            editText.setText("")
        }
        errorView = findViewById(R.id.errorTipView)
        findViewById<View>(R.id.tv_generate).setOnClickListener {
            if (!isNotFastClick()) return@setOnClickListener
            editText.setText(TextExamples.instance.randomText)
        }
        findViewById<View>(R.id.createLayout)
        val input = findViewById<View>(R.id.input)
        // Tapping the input area either launches generation right away, if text exists, or opens
        // the keyboard; see showInputIfEmpty.
        ClickHelper.INSTANCE.setOnClick(input){
            showInputIfEmpty()
            trackEvent("CreateStart", "CreatePage", "VoiceCreate")
        }
        pressSpeechButton = findViewById(R.id.pressSpeechButton)
        pressSpeechButtonBg = findViewById(R.id.pressSpeechButtonBg)
        pressSpeechButtonBg.setOnClickListener { hidePressBg() }
        smallPressSpeechButton = findViewById(R.id.smallPressSpeechButton)
        findViewById<View>(R.id.btn_back).setOnClickListener { hidePressBg() }

        styleRecyclerView = findViewById(R.id.styleRecyclerView)
        // This grid shows the page choices (voiceAdapter); initData sets its layout manager based
        // on the item count.
        styleRecyclerView.adapter=voiceAdapter

        lottieAnimationView = findViewById(R.id.lottieAnimationView)
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views below.
        lottieAnimationView.setOnClickListener {  }
        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
        lottieAnimationView.repeatMode = ValueAnimator.RESTART
        lottieAnimationView.setImageAssetsFolder("lottie/recording/images")
        lottieAnimationView.setAnimation("lottie/recording/data.json")


        lottieAnimationCancelView = findViewById(R.id.lottieAnimationCancelView)
        lottieAnimationCancelView.repeatCount = ValueAnimator.INFINITE
        lottieAnimationCancelView.repeatMode = ValueAnimator.RESTART
        lottieAnimationCancelView.setImageAssetsFolder("lottie/recording_cancel/images")
        lottieAnimationCancelView.setAnimation("lottie/recording_cancel/data.json")

        setupPressButton()

        val card = findViewById<RecyclerView>(R.id.recycler_view_colors)
        card.layoutManager=LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        card.adapter=styleAdapter
        // Returning false hides the keyboard without consuming the touch, so scrolling and child
        // views still receive it.
        findViewById<View>(R.id.coordinator_layout).setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }
        findViewById<View>(com.kwad.sdk.R.id.scrollView).setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

    }
    /**
     * Recolours the counter and shows the error view past 300 characters; after both branches the
     * small speech button ends up enabled only when the length is at most 300.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(charSequence: Editable?) {
            super.afterTextChanged(charSequence)
            charSequence?.let {
                val length = charSequence.toString().length
                // Example: at 301 characters the error shows and the button is first enabled, then
                // the check below disables it; at 300 characters it ends up enabled.
                if (length> 300){
                    errorView.visibility=View.VISIBLE
                    currentCountView.setTextColor(ContextCompat.getColor(this@CreateVoiceActivity,R.color.text_error))
                    smallPressSpeechButton.isEnabled = true
                }else {
                    errorView.visibility=View.GONE
                    currentCountView.setTextColor(ContextCompat.getColor(this@CreateVoiceActivity,R.color.co_999))
                    smallPressSpeechButton.isEnabled= false
                }
                if (smallPressSpeechButton.isEnabled && length>300){
                    smallPressSpeechButton.isEnabled = false
                }else if (!smallPressSpeechButton.isEnabled && length<=300){
                    smallPressSpeechButton.isEnabled = true
                }
                currentCountView.text = length.toString()
            }
        }
    }

    /**
     * Assumes the intent carries a ClassifyInfo under "intentKeyInfo", as the companion
     * startActivity puts there; the cast is non-null, so a missing extra throws.
     */
    fun initData(){
        classifyInfo = intent.getSerializableExtra("intentKeyInfo") as ClassifyInfo
        val items = ArrayList<EmojiViewModel>()
        classifyInfo?.let { info ->
            setTitleText(info.name)
            info.pages.forEach {
                items.add(EmojiViewModel(it.title, it.description, false, it))
            }
            if (items.size>0){
                items[0].selected = true
            }
        }
        // With 8 pages the grid is 4 columns scrolling vertically (two rows of 4); with 9 or more
        // it becomes 2 rows scrolling horizontally.
        if (items.size<9){
            styleRecyclerView.layoutManager=GridLayoutManager(this,4,RecyclerView.VERTICAL,false)
        }else{
            styleRecyclerView.layoutManager=GridLayoutManager(this,2,RecyclerView.HORIZONTAL,false)
        }
        voiceAdapter.items.addAll(items)
        // Stays null when there are no pages; selectVoice dereferences it with !!, so it relies on
        // a first item existing.
        selectedVoice = items.firstOrNull()
        val items2 = ArrayList<BaseActivity2>()
        items2.add(BaseActivity2(PictureRatio.SQUARE, getString(R.string.picture_square),true))
        items2.add(BaseActivity2(PictureRatio.VERTICAL, getString(R.string.picture_vertical),false))
        items2.add(BaseActivity2(PictureRatio.LANDSCAPE, getString(R.string.picture_landscape),false))
        styleAdapter.items.addAll(items2)
        // Matches the true flag given to the SQUARE entry, so the initial selection and the
        // highlight agree.
        selectedStyle = items2[0]

    }



    fun hideKeyboard() {
        // Skips the service call when isKeyboardVisible's height heuristic says the keyboard is
        // already closed.
        if (isKeyboardVisible()) {
            val inputmanger =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(
                editText.windowToken, 0
            )
        }
    }



    fun startSpeech() {
        speechToTextHelper.startSpeech()
    }

    /**
     * Clears the old flag, sets the new one, then refreshes only those two rows; the indices are
     * found before selectedVoice is reassigned.
     */
    fun selectVoice(voice: EmojiViewModel){
        if (selectedVoice==voice)return
        selectedVoice?.selected = false
        voice.selected = true
        val indexOf = voiceAdapter.items.indexOf(selectedVoice!!)
        val indexOf2 = voiceAdapter.items.indexOf(voice)
        selectedVoice = voice
        voiceAdapter.notifyItemChanged(indexOf)
        voiceAdapter.notifyItemChanged(indexOf2)
    }
    /**
     * Does nothing if a recording animation is already running; otherwise it shows the recording
     * view and starts both animations, so the hidden cancel view is already playing when it is
     * swapped in.
     */
    fun showLottieAnimation() {
        if (lottieAnimationView.visibility == View.VISIBLE) {
            if (lottieAnimationView.isAnimating) return
        }
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationCancelView.visibility = View.GONE
        hidePressBg()
        lottieAnimationView.playAnimation()
        lottieAnimationCancelView.playAnimation()
    }
    /**
     * Adds a trailing "。" unless the text already ends with one, then inserts it at the cursor;
     * for example, "hello" becomes "hello。".
     */
    fun insertText(outText: String?){
        if (outText!=null && outText.isNotEmpty()){
            val lastChar = outText.substring(outText.length - 1, outText.length)
            var text: String = outText
            if (lastChar != "。") {
                text = "$outText。"
            }
            val editable = editText.editableText
            val startPos: Int = editText.selectionStart
            editable.insert(startPos, text)
        }

        // This runs for empty or null input too, so every end of speech clears the overlays and
        // resets the recorder.
        resetLottie()
        showToast(this,R.string.str_work_tip_cancel_voice)
        speechRecorder?.reset()
    }

    fun stopSpeech(){
        speechToTextHelper.stop()
    }

    /**
     * Returns whether the panel was actually hidden, so callers can tell whether anything changed.
     */
    fun hidePressBg(): Boolean{
        if (pressSpeechButtonBg.visibility==View.VISIBLE){
           pressSpeechButtonBg.visibility = View.GONE
            return true
        }
        return false
    }
    fun selectStyle(style: BaseActivity2){
        if (selectedStyle==style)return
        selectedStyle?.selected=false
        style.selected=true
        val indexOf = styleAdapter.items.indexOf(selectedStyle!!)
        val indexOf2 = styleAdapter.items.indexOf(style)
        selectedStyle = style
        styleAdapter.notifyItemChanged(indexOf)
        styleAdapter.notifyItemChanged(indexOf2)
    }
    /**
     * Stops and hides both Lottie views; it is safe to call repeatedly, and it is used for cancel,
     * stop and result paths.
     */
    fun resetLottie(){
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility=View.GONE
        lottieAnimationCancelView.visibility=View.GONE
        lottieAnimationView.cancelAnimation()
        lottieAnimationCancelView.cancelAnimation()
    }
    fun setupPressButton() {
        // First callback: after a fast-click guard and a permission check, it shows the recording
        // animation and starts speech. The second callback only resets the overlays. The fourth
        // swaps between the cancel and recording views by its boolean. The fifth resets and stops
        // speech.
        val recorder = SlideCancelTouchListener(this,{
            if (!isNotFastClick())return@SlideCancelTouchListener
            if (checkRecordPermission()){
                showLottieAnimation()
                startSpeech()
            }
        },{
            resetLottie()
        },  {
            if (it) {
                lottieAnimationCancelView.visibility = View.VISIBLE
                lottieAnimationView.visibility = View.GONE
            } else {
                lottieAnimationCancelView.visibility = View.GONE
                lottieAnimationView.visibility = View.VISIBLE
            }
        },{
            resetLottie()
            stopSpeech()
        })
        speechRecorder = recorder
        pressSpeechButton.setOnTouchListener(recorder)
        // The small button only opens the press-to-talk panel, and only when the network is
        // available; recording itself starts from pressSpeechButton.
        smallPressSpeechButton.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable()) {
                showLongToast(this, R.string.network_error)
                return@setOnClickListener
            }
            showPressBg()
        }
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two-thirds of the decor
     * height; for example, with height 1800 and frame bottom 1000, 1000 < 1200 gives true.
     */
    fun isKeyboardVisible(): Boolean {
        val height = window.decorView.height
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return (height * 2 / 3 > rect.bottom)
    }

    fun showPressBg():Boolean{
        if (pressSpeechButtonBg.visibility!=View.VISIBLE) {
            pressSpeechButtonBg.visibility = View.VISIBLE
            return true
        }
        return false
    }

    /**
     * Non-empty text goes straight to generation; empty text forces the keyboard open and shows a
     * hint toast instead.
     */
    fun showInputIfEmpty(){
        if (editText.text.length!=0){
            startCreatingActivity()
        }else{
            val inputmanger =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            showToast(this,R.string.str_work_tip_input)
        }
    }


    /**
     * Captures the background between showLoading and hideLoading, then caps the prompt at 500
     * characters; for example, 620 characters are cut to the first 500.
     */
    private fun startCreatingActivity() {
        scope.launch {
            showLoading()
            captureWindowBackground(this@CreateVoiceActivity)
            hideLoading()
            val word = editText.text.toString().let {  if (it.length > 500){
                it.substring(0,500)
            }else it }
            // Each config field may be null when no page is selected; the ratio is the selected
            // PictureRatio's value as a string.
            val config = selectedVoice?.subInfo?.config
            val ratio = selectedStyle?.type?.value?.toString()
            val drawConfig = DrawConfig(
                config?.styleId, ratio, config?.prompt, config?.negativePrompt, config?.modelName,
                config?.styleTag, config?.styleCode, config?.imageUrl, null, config?.extra
            )
            CreatingActivity.startActivity(this@CreateVoiceActivity, 0, drawConfig, extraArg2 = null,
                keyWord = word, formSource = "VoiceCreate")
        }
    }

    /**
     * Returns false when permission is missing and opens PermissionActivity instead, so that press
     * does not start recording.
     */
    fun checkRecordPermission():Boolean{
           return if (PermissionHelper.hasPermission(this, "android.permission.RECORD_AUDIO")) {
                    true
                } else {
                    PermissionActivity.start(this, 5, "")
                    false
                }
    }


    companion object {
        /**
         * Puts the info under "intentKeyInfo", the same key initData reads back.
         */
        fun startActivity(context: Context, classifyInfo: ClassifyInfo) {
            val intent = Intent(context, CreateVoiceActivity::class.java)
            intent.putExtra("intentKeyInfo", classifyInfo as Serializable?)
            context.startActivity(intent)

        }
    }
}

/**
 * A function object that forwards a ratio choice to selectStyle on the given activity.
 */
internal class StyleSelectForwarder(private val receiver: CreateVoiceActivity) :
    (BaseActivity2) -> Unit {
    override fun invoke(style: BaseActivity2) {
        receiver.selectStyle(style)
    }

}

/**
 * Stateless singleton; every ConfirmDialog passed in is simply cancelled.
 */
internal object  CancelDialogAction: (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        dialog.cancel()
    }

}

/**
 * A function object that forwards a page choice to selectVoice on the given activity.
 */
internal class VoiceSelectForwarder(private val receiver: CreateVoiceActivity) :
    (EmojiViewModel) -> Unit {
    override fun invoke(voice: EmojiViewModel) {
        receiver.selectVoice(voice)
    }

}

/**
 * The capture is stored in a static field of CreatingActivity until this activity's onDestroy sets
 * it back to null.
 */
private suspend fun captureWindowBackground(activity:CreateVoiceActivity) {
    // Hands a capture of the window's decor view over to CreatingActivity
    CreatingActivity.backgroundBitmap = captureView(activity.window?.decorView)
}
