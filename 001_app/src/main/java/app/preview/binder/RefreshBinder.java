/*
 * Binds the empty-list row from a fixed layout and forwards its taps to the supplied function.
 */
package app.preview.binder;

import com.calvonix.bzdialects.R;

import app.preview.model.RefreshItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.jvm.functions.Function0;

/** An empty-list row; a tap loads the list again. */
public final class RefreshBinder extends ItemBinder<RefreshItem> {
    private final Function0 onClick;

    public RefreshBinder(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_refresh;
    }

    @Override
    public void bind(RefreshItem value, BinderViewHolder holder) {
        // Binding alone calls nothing. Each tap calls the function once, so repeated taps each ask
        // again.
        holder.itemView.setOnClickListener(v -> onClick.invoke());
    }
}
