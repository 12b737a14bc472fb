package cn.velrevo.activity

import app.creating.widget.dialog.ConfirmDialog as Emoji

/**
 * Stateless singleton; every Emoji dialog passed in is simply cancelled.
 */
internal object  CreateVoiceActivity5: (Emoji) -> Unit {
    override fun invoke(dialog: Emoji) {
        dialog.cancel()
    }

}
