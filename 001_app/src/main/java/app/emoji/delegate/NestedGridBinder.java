package app.emoji.delegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.model.GridItem;
import app.emoji.model.NestedGridItem;
import common.view.adapter.binder.BinderAdapter;
import app.view.adapter.ItemBinder;
import common.view.adapter.binder.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NestedGridBinder extends ItemBinder<NestedGridItem> {
    public final Function1<GridItem, Unit> onClick;

    @Override
    public void bind(NestedGridItem model, ItemViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.findViewById(2131363231);
        // Each bind builds its own adapter, so inner grids never share items or binders across
        // rows.
        BinderAdapter adapter = new BinderAdapter();
        adapter.register(GridItem.class, new ItemBinderNested(this.onClick));
        recyclerView.setAdapter(adapter);
        // Inner grid with 8 columns
        recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 8));
        // Contents are replaced from the model; an empty item list gives an empty grid.
        adapter.getItems().clear();
        adapter.getItems().addAll(model.getItems());
    }

    @Override
    public int getLayoutRes() {
        return 2131558491;
    }

    public NestedGridBinder(Function1<? super GridItem, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<GridItem, Unit>) onClick;
    }
}
