/*
 * Shows a fixed placeholder row. bind only rejects null arguments and writes nothing into the
 * view, so everything shown comes from the layout itself.
 */
package app.emoji.delegate;

import app.emoji.model.PlaceholderEntry;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderItem extends ItemBinder<PlaceholderEntry> {
    public PlaceholderItem() {
        super();
    }

    @Override
    public int getLayoutRes() {
        return 2131558469;
    }

    @Override
    public void bind(PlaceholderEntry model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
