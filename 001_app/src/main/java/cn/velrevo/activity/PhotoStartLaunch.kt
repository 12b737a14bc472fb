package cn.velrevo.activity

import com.ai.util.ViewUtils

fun PictureCreateActivity.photoStartLaunch(){
    val photoStart = CreatingActivity.LAUNCHER
    // Overwrites any earlier snapshot on the shared LAUNCHER; window may be null here.
    photoStart.backgroundBitmap = ViewUtils.toBitmap(window?.decorView)
}
