/*
 * Binds a ListItemModel row into the layoutmaterial layout by passing only the model's inner item
 * to the inherited bindItem. The StatModel click handler is handed to the base class and is also
 * kept here for getOnClick to return.
 */
package app.emoji.delegate;

import app.R;
import app.emoji.core.entity.StatModel;
import app.emoji.model.ListItemModel;
import app.view.adapter.BinderViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiListDelegate extends CacheConfig<ListItemModel> {

    public final Function1<StatModel, Unit> onClick;

    public EmojiListDelegate(
            Function1<? super StatModel, Unit> onClick
    ) {
        super(onClick);
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<StatModel, Unit>) onClick;
    }

    @Override
    public Function1<StatModel, Unit> getOnClick()
    {
        return onClick;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.layoutmaterial;
    }

    @Override
    public void bind(ListItemModel model, BinderViewHolder viewHolder)
    {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Only the wrapped item reaches bindItem; nothing else from the list model is used.
        bindItem(
                model.getItem(),
                viewHolder);
    }
}
