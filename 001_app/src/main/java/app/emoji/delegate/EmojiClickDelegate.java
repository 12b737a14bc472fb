/*
 * Binds an Emoji to a list row. bind finds the row's image view, passes it a value from
 * BaseActivity.instance.getLayoutRes together with the emoji, then sets a row click listener. That
 * listener goes through bindClick to the handler given to the constructor. getLayoutRes gives the
 * base ItemBinder the row layout id.
 */
package app.emoji.delegate;

import android.content.Context;
import android.view.View;

import cn.velrevo.view.emoji.EmojiImageView;

import app.data.emoji.Emoji;
import app.emoji.holder.BaseActivity;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiClickDelegate
        extends ItemBinder<Emoji> {
    /**
     * Caller-supplied handler, invoked once per row click with the emoji that row is bound to.
     */
    public final Function1<Emoji, Unit> clickHandler;

    public EmojiClickDelegate(Function1<? super Emoji, Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.clickHandler = (Function1<Emoji, Unit>) onClick;
    }

    /**
     * Static target of the click lambda in bind. Its null checks fail fast before the handler
     * runs, and the clicked View is not used.
     */
    public static final void bindClick(EmojiClickDelegate emojiClickDelegate, Emoji emoji, View view) {
        Intrinsics.checkNotNullParameter(emojiClickDelegate, "this$0");
        Intrinsics.checkNotNullParameter(emoji, "$model");
        emojiClickDelegate.clickHandler.invoke(emoji);
    }

    @Override
    public void bind(final Emoji emoji, BinderViewHolder binderViewHolder) {
        Intrinsics.checkNotNullParameter(emoji, "model");
        Intrinsics.checkNotNullParameter(binderViewHolder, "viewHolder");
        // The result is cast without a null check, so the row layout must contain common_ImageView
        // as an EmojiImageView or bind throws.
        EmojiImageView view = (EmojiImageView) binderViewHolder.itemView.findViewById(R.id.common_ImageView);
        BaseActivity baseActivity = BaseActivity.instance;
        Context context = binderViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        view.clickGuarded(baseActivity.getLayoutRes(context), emoji, null);
        // The listener is replaced on every bind, so a recycled row reports the emoji it now
        // shows, not the one bound earlier.
        binderViewHolder.itemView.setOnClickListener(clicked -> bindClick(this, emoji, clicked));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.emoji_item_simple;
    }
}
