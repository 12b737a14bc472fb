/*
 * Binds a ClickableTextItem by handing the item's entry and the view holder to the inherited
 * clickGuarded, using the ItemEntry callback supplied at construction.
 */
package app.emoji.delegate;

import app.emoji.data.entity.ItemEntry;
import app.emoji.model.ClickableTextItem;
import common.view.adapter.binder.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableTextBinder extends EntryBinder<ClickableTextItem> {
    public final Function1<ItemEntry, Unit> onClick;

    @Override
    public void bind(ClickableTextItem model, ItemViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // All binding is delegated to EntryBinder.clickGuarded; this class supplies only the
        // layout and the callback.
        this.clickGuarded(model.getEntry(), viewHolder);
    }

    @Override
    public Function1<ItemEntry, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public int getLayoutRes() {
        return 2131558486;
    }

    public ClickableTextBinder(Function1<? super ItemEntry, Unit> onClick) {
        super(onClick);
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The cast from the wildcard type is sound because a function accepting any supertype of
        // ItemEntry also accepts an ItemEntry.
        this.onClick = (Function1<ItemEntry, Unit>) onClick;
    }
}
