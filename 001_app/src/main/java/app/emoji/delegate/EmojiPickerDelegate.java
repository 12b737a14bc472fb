/*
 * Binds an Emoji to a picker item. bind finds the emoji_icon view and passes it a value from
 * BaseActivity.instance.getLayoutRes plus the emoji. It then registers a ClickAction on the item
 * view through AppSdkAgreedPrivacyInit.instance.setOnDoubleClick. ClickAction captures the bound
 * emoji and, when invoked with the item view, calls the stored handler through getClickHandler.
 */
package app.emoji.delegate;

import android.content.Context;
import android.view.View;

import cn.velrevo.view.emoji.EmojiImageView;

import app.R;
import app.data.emoji.Emoji;
import app.emoji.holder.BaseActivity;
import base.ui.recycler.AppSdkAgreedPrivacyInit;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmojiPickerDelegate
        extends ItemBinder<Emoji> {
    /**
     * Caller-supplied handler; it receives the emoji of the item that was acted on.
     */
    public final Function1<Emoji, Unit> clickHandler;

    public EmojiPickerDelegate(Function1<? super Emoji, Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.clickHandler = (Function1<Emoji, Unit>) onClick;
    }

    public final Function1<Emoji, Unit> getClickHandler() {
        return this.clickHandler;
    }

    @Override
    public void bind(final Emoji emoji, BinderViewHolder binderViewHolder) {
        Intrinsics.checkNotNullParameter(emoji, "model");
        Intrinsics.checkNotNullParameter(binderViewHolder, "viewHolder");
        // The cast is unchecked, so emoji_item_image must declare emoji_icon as an EmojiImageView
        // or bind throws.
        EmojiImageView view = (EmojiImageView) binderViewHolder.itemView.findViewById(R.id.emoji_icon);
        BaseActivity baseActivity = BaseActivity.instance;
        Context context = binderViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        view.clickGuarded(baseActivity.getLayoutRes(context), emoji, null);

        // Forwards a click on the item view to the click handler with this item's emoji
        final class ClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                clickHandler((View) o);
                return Unit.INSTANCE;
            }

            public final void clickHandler(View view) {
                // A null view stops here before the handler runs; beyond that check the view is
                // unused.
                Intrinsics.checkNotNullParameter(view, "it");
                EmojiPickerDelegate.this.getClickHandler().invoke(emoji);
            }

            ClickAction() {
                // Arity 1 tells the Kotlin Lambda base that this function takes exactly one
                // argument.
                super(1);
            }
        }
        // A fresh ClickAction per bind keeps the captured emoji matched to the item after views
        // are recycled.
        AppSdkAgreedPrivacyInit.instance.setOnDoubleClick(binderViewHolder.itemView, new ClickAction());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.emoji_item_image;
    }
}
