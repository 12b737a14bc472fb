/*
 * Binds one emoji Model into the emojixintuitem layout. bind draws the emoji in the row's
 * EmojiImageView, using what EmojiProvider obtains for the item view's context. It then registers
 * an OnItemClick handler through ViewClickHelper.setOnDoubleClick, and that handler passes the
 * bound model to the callback given at construction.
 */
package app.emoji.delegate;

import android.content.Context;
import android.view.View;

import cn.velrevo.view.emoji.EmojiImageView;

import app.R;
import app.data.emoji.Model;
import app.emoji.provider.EmojiProvider;
import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmojiPickerFragment extends ItemBinder<Model> {

    public final Function1<Model, Unit> onClick;

    public EmojiPickerFragment(Function1<? super Model, Unit> onClick)
    {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<Model, Unit>) onClick;
    }

    @Override
    public void bind(Model model, BinderViewHolder viewHolder)
    {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        EmojiImageView emojiImageView = (EmojiImageView) viewHolder.itemView.findViewById(
                R.id.emojiImageView
        );
        EmojiProvider provider = EmojiProvider.INSTANCE;
        Context context = viewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        emojiImageView.setEmoji(
                provider.obtain(
                        context
                ),
                model, null
        );
        // Click callback that forwards the bound model to onClick
        final class OnItemClick extends Lambda
        implements Function1
        {
            /**
             * Function1 receives an untyped argument, so invoke casts it to the clicked View and
             * returns Unit to meet the Kotlin function contract.
             */
            @Override
            public Object invoke(Object o)
            {
                handle((View) o);
                return Unit.INSTANCE;
            }

            public final void handle(View it)
            {
                Intrinsics.checkNotNullParameter(it, "it");
                // model is captured from the enclosing bind call, so each handler reports the
                // model bound when it was created; the callback itself is read through getOnClick
                // when the click happens.
                getOnClick().invoke(model);
            }

            public OnItemClick()
            {
                // The arity 1 passed to Lambda marks this as a one-argument function, matching
                // Function1.
                super(1);
            }
        }
        // A new handler is registered on every bind so that it captures this bind's model rather
        // than one from an earlier use of the view.
        ViewClickHelper.INSTANCE.setOnDoubleClick(viewHolder.itemView, new OnItemClick());
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.emojixintuitem;
    }

    public final Function1<Model, Unit> getOnClick()
    {
        return onClick;
    }
}
