/*
 * Binds the trailing list row from a fixed layout; bind is empty because the row shows no item
 * data.
 */
package app.preview.binder;

import com.calvonix.bzdialects.R;

import app.preview.model.CreateItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;

/** The trailing row of the category list ("more styles are coming"). */
public final class CreateItemBinder extends ItemBinder<CreateItem> {
    @Override
    public int getLayoutRes() {
        return R.layout.item_category_create;
    }

    @Override
    public void bind(CreateItem value, BinderViewHolder holder) {
    }
}
