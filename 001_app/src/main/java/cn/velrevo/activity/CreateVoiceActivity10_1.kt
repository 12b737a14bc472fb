package cn.velrevo.activity

import core.common.util.BitmapUtils.captureView

/**
 * The window may be null here, so captureView can receive null.
 */
internal suspend fun CreateVoiceActivity10_1(activity:CreateVoiceActivity) {
    // Hands a capture of the window's decor view over to CreatingActivity
    CreatingActivity.backgroundBitmap = captureView(activity.window?.decorView)
}
