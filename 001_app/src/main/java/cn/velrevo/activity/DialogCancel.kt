package cn.velrevo.activity

import app.creating.widget.dialog.ConfirmDialog as Emoji

/**
 * Usable wherever an (Emoji) -> Unit callback is expected; cancels that dialog.
 */
val DialogCancel : (Emoji) -> Unit = { dialog : Emoji ->
    dialog.cancel()
}
