package cn.velrevo.activity

import com.ai.entity.CreatePictureStyleItemEntity
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PictureCreateActivity.onStyleItemSelected
class StyleItemSelected(
    receiver : Any?,
) : FunctionReferenceImpl(
    1, receiver, PictureCreateActivity::class.java, "onStyleItemSelected",
    "onStyleItemSelected(Lcom/ai/entity/CreatePictureStyleItemEntity;)V", 0
), (CreatePictureStyleItemEntity) -> Unit {
    /**
     * The receiver is cast to PictureCreateActivity on every call, so any other receiver type
     * throws ClassCastException.
     */
    override fun invoke(item: CreatePictureStyleItemEntity) { (receiver as PictureCreateActivity).onStyleItemSelected(item) }
}
