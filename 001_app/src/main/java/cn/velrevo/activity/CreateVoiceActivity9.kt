package cn.velrevo.activity

import com.ai.model.EmojiViewModel as CreatePictureStyleItemEntity

/**
 * Forwards each chosen style item to the activity held at construction.
 */
internal class CreateVoiceActivity9(private val receiver: CreateVoiceActivity) :
    (CreatePictureStyleItemEntity) -> Unit {
    override fun invoke(p0: CreatePictureStyleItemEntity) {
        receiver.selectVoice(p0)
    }

}
