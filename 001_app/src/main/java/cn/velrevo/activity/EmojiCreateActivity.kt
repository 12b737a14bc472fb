/*
 * Hosts the emoji-based creation screen. It places a display fragment and a picker fragment into
 * two containers and reads the selected emojis from an activity-scoped view model. Once at least
 * six emojis are chosen, the start button joins their unicode values into a keyword, captures the
 * window as a background bitmap stored on CreatingActivity, and launches it. Back presses ask for
 * confirmation while a selection exists. onDestroy cancels pending coroutines and clears the
 * shared bitmap.
 */
package cn.velrevo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.creating.base.BaseActivity
import app.creating.viewmodel.BaseActivity as ShowViewModel
import app.newyear.couplet.ViewClickHelper
import app.creating.widget.dialog.ConfirmDialog
import cn.velrevo.R
import com.ai.fragment.EmojiShowFragment
import analytics.AnalyticsSdk
import common.core.share.PictureRatio as AspectRatio
import core.common.model.CreateAiBean as DrawParams
import com.ixlefen.picker.EmojiPickerFragment
import core.common.util.BitmapUtils
import framework.app.context.ToastUtils as ContextHolder
import common.data.prefs.local.PrefStore
import common.emoji.data.EmojiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmojiCreateActivity : BaseActivity() {

    private lateinit var showViewModel: ShowViewModel
    /**
     * This scope is cancelled in onDestroy, so a launch still running then never opens
     * CreatingActivity.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_emoji_create
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EmojiRepository.init(ContextHolder.getContext())
        supportFragmentManager.beginTransaction().replace(
            R.id.container_show,
            EmojiShowFragment.Companion().create()
        ).commit()
        supportFragmentManager.beginTransaction().replace(
            R.id.container_picker,
            EmojiPickerFragment.Companion.createFragment()
        ).commit()

        // The guide toast is delayed one second after creation. showGuildToast decides whether it
        // appears at all.
        Handler(Looper.getMainLooper()).postDelayed({ showGuildToast() }, 1000)

        showViewModel = ViewModelProvider(this@EmojiCreateActivity)[
            ShowViewModel::class.java
        ]

        val btnStart = findViewById<View>(R.id.btnStart)
        // Taps on the start button are routed through this helper to startCreatingActivity.
        ViewClickHelper.INSTANCE.setOnDoubleClick(btnStart) { v: View -> startCreatingActivity(v) }
        AnalyticsSdk.onEvent("CreatePage", "EmojiCreate")
    }

    /**
     * The start flag is set on every tap, but the creation flow runs only when six or more emojis
     * are selected. With five selected, nothing is launched, yet the CreateStart event is still
     * logged.
     */
    fun startCreatingActivity(view: View) {
        val size = showViewModel.emojis.size
        showViewModel.setStartClicked(true)
        if (size >= 6) {
            // Each selected item's unicode is appended in list order. So items "a", "b" and "c"
            // produce the keyword "abc".
            var keyWord = ""
            scope.launch {
                showLoading()
                // Join the selected items into the keyword off the main thread, then capture the
                // screen on it
                withContext(Dispatchers.IO) {
                    for (item in showViewModel.emojis) {
                        keyWord += item.unicode
                    }
                }
                // This runs after withContext returns, so the capture happens back on the main
                // thread. The bitmap lives in a static field until onDestroy clears it.
                CreatingActivity.backgroundBitmap =
                    BitmapUtils.captureView(this@EmojiCreateActivity.window?.decorView)
                hideLoading()
                CreatingActivity.startActivity(
                    this@EmojiCreateActivity,
                    1,
                    DrawParams(
                        null,
                        AspectRatio.VERTICAL.value.toString(),
                        null,
                        "7.5",
                        "acgn_diffusion",
                        "false",
                        "false",
                        "70",
                        null,
                        null
                    ),
                    keyWord = keyWord,
                    formSource = "EmojiCreate"
                )
            }
        }
        // This event is logged on every tap, whether or not the six-emoji threshold was met.
        AnalyticsSdk.onEvent(
            "CreateStart",
            "CreatePage",
            "EmojiCreate"
        )
    }

    fun showGuildToast() {
        // The guide appears only while the preference flag is unset. The flag is written right
        // after showing, so later visits skip the guide.
        if (!PrefStore.getInstance().getBoolean("toastKeyEmojiGuild")) {
            val toast = Toast(this)
            toast.view = LayoutInflater.from(this).inflate(R.layout.emoji_guild_layout, null, false)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            PrefStore.getInstance().putBoolean("toastKeyEmojiGuild", true)
        }
    }

    override fun onBackPressed() {
        // Confirmation is asked only when at least one emoji is selected. Cancel just closes the
        // dialog, while confirm closes it and performs the default back action.
        if (showViewModel.emojis.size > 0) {
            ConfirmDialog(
                this@EmojiCreateActivity,
                R.string.leave_gen_title,
                R.string.leave_gen_msg,
                R.string.leave_gen_cancel,
                R.string.leave_gen_confirm,
                { dialog -> dialog.cancel() }
            ) { dialog ->
                dialog.cancel()
                super.onBackPressed()
            }.show()
            // Returning here stops the default back action from running while the dialog is still
            // open.
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        // Clearing the static bitmap stops it from outliving this screen.
        CreatingActivity.backgroundBitmap = null
    }


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EmojiCreateActivity::class.java))
        }
    }
}
