/*
 * Binds one list row to a BaseActivity model. Tapping the row calls onClick with that model. The
 * model's emojiType picks which of three indicator images is shown, and that image's selected
 * state follows model.isSelected. The row's tv_title shows the model's title.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.R;

import com.ai.model.BaseActivity2 as BaseActivity
import common.core.share.PictureRatio as Emoji

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;

class ToastUtils2(
    @JvmField val onClick: (BaseActivity) -> Unit
) : ItemBinder<BaseActivity>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_emoji
    }

    override fun bind(model: BaseActivity, viewHolder: BinderViewHolder) {
        viewHolder.itemView.setOnClickListener { onClick(model) }
        val imgType1: ImageView = viewHolder.itemView.findViewById(R.id.img_type1)
        val imgType2: ImageView = viewHolder.itemView.findViewById(R.id.img_type2)
        val imgType3: ImageView = viewHolder.itemView.findViewById(R.id.img_type3)
        // Every indicator is reset before the when, so a reused row keeps nothing from an earlier
        // bind. img_type1 is only made INVISIBLE, so it keeps its layout space. A type outside the
        // three cases therefore leaves that gap with no indicator shown.
        imgType1.visibility = View.INVISIBLE
        imgType2.visibility = View.GONE
        imgType3.visibility = View.GONE
        val editText: TextView = viewHolder.itemView.findViewById(R.id.tv_title)
        when (model.emojiType) {
            Emoji.SQUARE -> {
                imgType1.visibility = View.VISIBLE
                imgType1.isSelected = model.isSelected
            }
            Emoji.VERTICAL -> {
                imgType2.visibility = View.VISIBLE
                imgType2.isSelected = model.isSelected
            }
            Emoji.LANDSCAPE -> {
                imgType3.visibility = View.VISIBLE
                imgType3.isSelected = model.isSelected
            }
            else -> {
            }
        }
        editText.text = model.title
    }
}
