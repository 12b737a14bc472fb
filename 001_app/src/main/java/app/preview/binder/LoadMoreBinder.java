/*
 * Turns the load-more row into a trigger: binding the row calls the supplied function, and no tap
 * is needed.
 */
package app.preview.binder;

import com.calvonix.bzdialects.R;

import app.preview.model.LoadMoreItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.jvm.functions.Function0;

/** The load-more row: when it is shown the next page is asked for. */
public final class LoadMoreBinder extends ItemBinder<LoadMoreItem> {
    private final Function0 loadMore;

    public LoadMoreBinder(Function0 loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_load_more;
    }

    @Override
    public void bind(LoadMoreItem value, BinderViewHolder holder) {
        // This runs on every bind, not once per page, so each rebind of the row calls the function
        // again, and the callee must tolerate repeated calls.
        loadMore.invoke();
    }
}
