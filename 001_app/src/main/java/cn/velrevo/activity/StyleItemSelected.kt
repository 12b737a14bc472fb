/*
 * Wraps setSelectedItem on a PictureCreateActivity as a one-argument function value, so each style
 * item passed to invoke becomes that activity's selected item.
 */
package cn.velrevo.activity

import com.ai.model.EmojiViewModel as CreatePictureStyleItemEntity
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PictureCreateActivity.onStyleItemSelected
class StyleItemSelected(
    receiver : Any?,
) : FunctionReferenceImpl(
    1, receiver, PictureCreateActivity::class.java, "setSelectedItem",
    "setSelectedItem(Lcom/ai/model/EmojiViewModel;)V", 0
), (CreatePictureStyleItemEntity) -> Any? {
    /**
     * The cast means a receiver that is not a PictureCreateActivity throws ClassCastException.
     */
    override fun invoke(item: CreatePictureStyleItemEntity) { (receiver as PictureCreateActivity).setSelectedItem(item) }
}
