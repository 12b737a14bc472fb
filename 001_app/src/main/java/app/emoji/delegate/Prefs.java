/*
 * Binds Emoji items to rows built around an EmojiImageView. The emoji is drawn with the color that
 * the shared EmojiStyle instance returns for the row's context. A tap on the row passes the bound
 * Emoji to the callback given at construction.
 */
package app.emoji.delegate;

import android.content.Context;
import android.view.View;

import cn.velrevo.view.emoji.EmojiImageView;

import app.emoji.style.EmojiStyle;
import app.model.emoji.Emoji;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Prefs extends ItemBinder<Emoji> {
    public final Function1<Emoji, Unit> onClick;

    public Prefs(Function1<? super Emoji, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<Emoji, Unit>) onClick;
    }

    public static final void onItemClick(Prefs this$0, Emoji model, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        // Only the model captured when the row was bound reaches the callback.
        this$0.onClick.invoke(model);
    }

    @Override
    public void bind(final Emoji model, final BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        EmojiImageView view = (EmojiImageView) viewHolder.itemView.findViewById(2131362132);
        Context context = viewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        // The color is fetched on every bind from the row's own context rather than cached in the
        // binder.
        view.setEmoji(EmojiStyle.instance.getColor(context), model, null);
        // The listener is reassigned on each bind, so a recycled row reports its current Emoji.
        viewHolder.itemView.setOnClickListener(given0 -> onItemClick(this, model, given0));
    }

    @Override public int getLayoutRes() {
        // This layout must contain an EmojiImageView under the id bind looks up, otherwise
        // setEmoji is called on null.
        return 2131558480;
    }
}
