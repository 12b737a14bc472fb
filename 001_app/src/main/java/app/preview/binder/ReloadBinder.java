/*
 * Binds the failed-load row from a fixed layout and forwards its taps to the supplied function.
 */
package app.preview.binder;

import com.calvonix.bzdialects.R;

import app.preview.model.ReloadItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.jvm.functions.Function0;

/** A failed-load row; a tap retries. */
public final class ReloadBinder extends ItemBinder<ReloadItem> {
    private final Function0 onClick;

    public ReloadBinder(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_reload;
    }

    @Override
    public void bind(ReloadItem value, BinderViewHolder holder) {
        // Binding alone calls nothing. Each tap calls the function once, so repeated taps each
        // retry.
        holder.itemView.setOnClickListener(v -> onClick.invoke());
    }
}
