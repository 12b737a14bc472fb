/*
 * Binds one emoji into a grid cell by showing its unicode text, and passes taps to the click
 * function.
 */
package com.ai.binder;

import android.widget.TextView;

import com.calvonix.bzdialects.R;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import common.emoji.model.Emoji;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A chosen emoji in the 12-cell grid; a tap hands it to the click function. */
public final class EmojiAdapter extends ItemBinder<Emoji> {
    private final Function1<? super Emoji, Unit> onClick;

    public EmojiAdapter(Function1<? super Emoji, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_cell;
    }

    @Override
    public void bind(Emoji value, BinderViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.emoji_cell_text)).setText(value.getUnicode());
        // Set on every bind with the current value, so a reused cell reports the emoji it shows
        // now.
        holder.itemView.setOnClickListener(v -> onClick.invoke(value));
    }
}
