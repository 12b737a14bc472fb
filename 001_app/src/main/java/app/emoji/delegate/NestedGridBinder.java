/*
 * Renders a NestedGridItem as an emoji grid inside one list row. On each bind it builds a new
 * MultiTypeAdapter for the row's inner RecyclerView and registers an ItemBinderNested for Emoji
 * that carries this binder's click callback. It then loads the model's items into that adapter.
 * Clicks on inner cells therefore reach the callback given at construction.
 */
package app.emoji.delegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;
import com.vanniktech.emoji.emoji.Emoji;
import app.emoji.model.NestedGridItem;
import app.view.adapter.MultiTypeAdapter;
import app.view.adapter.ItemBinder;
import app.view.adapter.BinderViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NestedGridBinder extends ItemBinder<NestedGridItem> {
    public final Function1<Emoji, Unit> onClick;

    @Override
    public void bind(NestedGridItem model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RecyclerView recyclerView = viewHolder.itemView.findViewById(R.id.emoji_page_grid);
        // Because the adapter is rebuilt on each bind, a reused holder never shows the previous
        // model's emoji.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Emoji is the only type registered on the inner adapter.
        adapter.register(Emoji.class, new ItemBinderNested(this.onClick));
        recyclerView.setAdapter(adapter);
        // Inner grid with 8 columns
        recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 8));
        // The list is cleared and then refilled in place, so it holds exactly this model's items.
        adapter.getItems().clear();
        adapter.getItems().addAll(model.getItems());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_page;
    }

    public NestedGridBinder(Function1<? super Emoji, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<Emoji, Unit>) onClick;
    }
}
