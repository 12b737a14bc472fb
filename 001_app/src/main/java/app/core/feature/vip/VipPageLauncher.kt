/*
 * Builds the VIP screen's intent with VipActivity.intent and starts it, either from any context or
 * from an activity behind the click guard, optionally for a result.
 */
package app.core.feature.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.guard.AppGuard

/** Opens the VIP purchase page (VipActivity hosting app.feature.ui.vip.VipFragment); `from` names the caller. */
object VipPageLauncher {
    @JvmStatic
    fun openPage(context: Context?, from: String?) {
        // A null context makes the call do nothing, and outside an activity the intent needs
        // FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from a non-activity
        // context without it.
        if (context == null) return
        val intent = VipActivity.intent(context, from)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun open(context: Context?, from: String?) = openPage(context, from)

    @JvmStatic
    @JvmOverloads
    fun clickGuarded(activity: Activity, from: String?, request: Int = 0, forResult: Boolean = false) {
        // A click that AppGuard drops starts nothing, and request is used only when forResult is
        // true.
        if (!AppGuard.canClick()) return
        val intent = VipActivity.intent(activity, from)
        if (forResult) activity.startActivityForResult(intent, request) else activity.startActivity(intent)
    }
}
