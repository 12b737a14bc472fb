/*
 * Adapter binder for Emoji items in item_share_emoji: bind writes the emoji's unicode text into
 * the cell and wires a tap to the callback.
 */
package common.core.binder;

import android.widget.TextView;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import common.emoji.model.Emoji;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows one emoji of an emoji work; a tap hands it to onClick. */
public class EmojiItemBinder extends ItemBinder<Emoji> {
    private final Function1<? super Emoji, Unit> onClick;

    public EmojiItemBinder(Function1<? super Emoji, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return com.calvonix.bzdialects.R.layout.item_share_emoji;
    }

    /**
     * The root of the layout is itself cast to TextView, so item_share_emoji must have a TextView
     * as its root or bind throws ClassCastException.
     */
    @Override
    public void bind(Emoji emoji, BinderViewHolder holder) {
        ((TextView) holder.itemView).setText(emoji.getUnicode());
        holder.itemView.setOnClickListener(v -> onClick.invoke(emoji));
    }
}
