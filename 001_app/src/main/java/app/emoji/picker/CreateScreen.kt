/*
 * Snapshots the host activity's window into a bitmap when a record is clicked and hands it to the
 * creating screen's launcher; separately, wraps CreateScreen.onGoToCreate as a zero-argument
 * function bound to a receiver.
 */
package app.emoji.picker

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.emoji.util.viewToBitmap
import cn.velrevo.activity.CreatingActivity
import com.ai.db.bean.AiDrawRecord
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import ui.loadmore.BaseFragment

open class CreateScreen : BaseFragment<AiDrawRecord>() {

    private fun onItemClick(record: AiDrawRecord) {
        // A detached fragment has no activity, so the click is ignored and no snapshot is taken.
        val fragmentActivity: FragmentActivity = activity ?: return
        // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled if that
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            // Hand a snapshot of the current window's decor view to the creating screen
            CreatingActivity.LAUNCHER.setBackgroundBitmap(viewToBitmap(fragmentActivity.window?.decorView))
        }
    }
}

// Bound reference to CreateScreen.onGoToCreate.
class GoToCreateReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    CreateScreen::class.java,
    "onGoToCreate",
    "onGoToCreate()V",
    0,
), () -> Unit {
    public override fun invoke() {
        invokeOnGoToCreate()
    }

    public fun invokeOnGoToCreate() {
        // Any receiver that is not a CreateScreen makes this cast throw ClassCastException.
        CreateScreen.onGoToCreate(receiver as CreateScreen)
    }
}
