/*
 * Binds the footer row to item_my_work_footer, and bind sets nothing because the layout alone
 * provides the space.
 */
package app.emoji.binder;

import com.calvonix.bzdialects.R;

import app.emoji.item.FooterItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;

/** The blank row closing the my-page list. */
public class FooterBinder extends ItemBinder<FooterItem> {
    @Override
    public int getLayoutRes() {
        return R.layout.item_my_work_footer;
    }

    @Override
    public void bind(FooterItem value, BinderViewHolder holder) {
    }
}
