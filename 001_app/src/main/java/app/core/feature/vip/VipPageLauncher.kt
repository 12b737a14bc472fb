package app.core.feature.vip

import android.app.Activity
import android.content.Intent
import app.core.guard.AppGuard

/** Opens the VIP purchase page (VipBuyActivity), telling it where the user came from. */
object VipPageLauncher {
    private const val VIP_PAGE = "com.brilaria.lazyprofit.activity.VipBuyActivity"

    @JvmStatic
    fun openPage(activity: Activity, from: String) {
        activity.startActivity(intent(activity, from))
    }

    /** Opens the page unless a click came just before; forResult opens it for the given request code. */
    @JvmStatic
    fun clickGuarded(activity: Activity, from: String, request: Int = 0, forResult: Boolean = false) {
        if (!AppGuard.canClick()) return
        if (forResult) activity.startActivityForResult(intent(activity, from), request)
        else activity.startActivity(intent(activity, from))
    }

    private fun intent(activity: Activity, from: String): Intent =
        Intent().setClassName(activity, VIP_PAGE).putExtra("form_source", from)
}
