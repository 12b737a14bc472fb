/*
 * Binds an EmojiBlank into item_emoji_blank. A checked blank shows the undo string and any other
 * blank shows empty text, which also clears a recycled view. A tap passes the blank to the
 * callback given at construction.
 */
package com.ai.binder;

import android.widget.TextView;

import com.calvonix.bzdialects.R;
import com.ai.entity.EmojiBlank;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An empty cell of the 12-cell grid; the checked one shows the undo mark. */
public final class EmojiPickerBinder extends ItemBinder<EmojiBlank> {
    private final Function1<? super EmojiBlank, Unit> onClick;

    public EmojiPickerBinder(Function1<? super EmojiBlank, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_blank;
    }

    @Override
    public void bind(EmojiBlank value, BinderViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.emoji_blank_text))
                .setText(value.isChecked() ? holder.itemView.getContext().getString(R.string.emoji_undo) : "");
        // Replaced on every bind, so a recycled view reports the blank it now shows.
        holder.itemView.setOnClickListener(v -> onClick.invoke(value));
    }
}
