/*
 * Binds one emoji to item_emoji_cell, showing its Unicode text, and passes the bound emoji to the
 * click function on tap.
 */
package app.emoji.delegate;

import android.widget.TextView;

import com.calvonix.bzdialects.R;
import com.vanniktech.emoji.emoji.Emoji;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** One emoji of a keyboard page (inside NestedGridBinder's grid); a tap hands it to the click function. */
public final class ItemBinderNested extends ItemBinder<Emoji> {
    private final Function1<Emoji, Unit> onClick;

    public ItemBinderNested(Function1<Emoji, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_cell;
    }

    @Override
    public void bind(Emoji value, BinderViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.emoji_cell_text)).setText(value.getUnicode());
        // Set again on each bind, so a recycled cell reports the emoji it currently shows.
        holder.itemView.setOnClickListener(v -> onClick.invoke(value));
    }
}
