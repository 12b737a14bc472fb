/*
 * Binds each option to a single text view, showing its text and mirroring its selected flag
 * through the view's selected state. Tapping the text passes that option to the constructor's
 * callback.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.TextView;

import com.calvonix.bzdialects.R;
import app.emoji.model.Option;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectableTextItem extends ItemBinder<Option> {
    public final Function1<Option, Unit> onClick;

    public SelectableTextItem(Function1<? super Option, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function1<Option, Unit>) onClick;
    }

    // 点击选项时把对应的 model 交给 onClick
    public static final void onItemClick(SelectableTextItem binder, Option model, View view) {
        Intrinsics.checkNotNullParameter(binder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        binder.onClick.invoke(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_category;
    }

    @Override
    public void bind(Option model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView item = viewHolder.itemView.findViewById(R.id.emoji_category_text);
        item.setText(model.getText());
        // The selected flag is copied only here, so a changed flag shows only after the row is
        // bound again.
        item.setSelected(model.isSelected());
        // setOnClickListener replaces any earlier listener on each bind, so a recycled view
        // reports the option it currently shows.
        item.setOnClickListener(it -> onItemClick(this, model, it));
    }
}
