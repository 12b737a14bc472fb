package cn.velrevo.activity

import com.ai.model.BaseActivity2 as CreatePictureScaleItemEntity

/**
 * Forwards each chosen scale item to the activity held at construction.
 */
internal class CreateVoiceActivity3(private val receiver: CreateVoiceActivity) :
    (CreatePictureScaleItemEntity) -> Unit {
    override fun invoke(p0: CreatePictureScaleItemEntity) {
        receiver.selectStyle(p0)
    }

}
