/*
 * Binds the loading placeholder row from a fixed layout; bind does nothing because the row carries
 * no data.
 */
package app.preview.binder;

import com.calvonix.bzdialects.R;

import app.preview.model.CategoryItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;

/** A loading placeholder row. */
public final class CategoryItemHolder extends ItemBinder<CategoryItem> {
    @Override
    public int getLayoutRes() {
        return R.layout.item_category_placeholder;
    }

    @Override
    public void bind(CategoryItem value, BinderViewHolder holder) {
    }
}
