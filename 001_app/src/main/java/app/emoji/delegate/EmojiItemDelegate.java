/*
 * Binds one ItemItemModel row from the emojieitem layout. bind shows or hides the ivSelected
 * marker by the model's selection flag, then sets a click listener that passes the model through
 * the static bindClick to the callback given at construction.
 */
package app.emoji.delegate;

import android.view.View;

import app.R;
import app.emoji.model.ItemItemModel;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiItemDelegate extends ItemBinder<ItemItemModel> {

    public final Function1<ItemItemModel, Unit> onClick;

    public EmojiItemDelegate(
            Function1<? super ItemItemModel, Unit> onClick
    ) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<ItemItemModel, Unit>) onClick;
    }

    @Override
    public void bind(ItemItemModel model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // keep the same layout.
        viewHolder.itemView.findViewById(R.id.ivSelected).setVisibility(
                model.isSelected() ? View.VISIBLE : View.INVISIBLE
        );
        // The listener is set again on each bind, so a recycled row view reports the model it
        // shows now.
        viewHolder.itemView.setOnClickListener(view -> bindClick(this, model, view));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.emojieitem;
    }

    public static final void bindClick(EmojiItemDelegate this$0, ItemItemModel model, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        this$0.onClick.invoke(model);
    }
}
