/*
 * Stores a bitmap of this activity's window decor view in CreatingActivity's shared
 * backgroundBitmap.
 */
package cn.velrevo.activity

import core.common.util.BitmapUtils as ViewUtils

fun PictureCreateActivity.photoStartLaunch(){
    val photoStart = CreatingActivity
    photoStart.backgroundBitmap = ViewUtils.captureView(window?.decorView)
}
