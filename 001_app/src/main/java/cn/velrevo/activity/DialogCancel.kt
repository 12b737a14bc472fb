package cn.velrevo.activity

import app.creating.widget.dialog.ConfirmDialog

/**
 * Usable wherever a (ConfirmDialog) -> Unit callback is expected; cancels that dialog.
 */
val DialogCancel : (ConfirmDialog) -> Unit = { dialog : ConfirmDialog ->
    dialog.cancel()
}
