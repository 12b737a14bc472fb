/*
 * Base RecyclerView adapter that keeps its rows in one mutable list of untyped models and reports
 * that list's size as the item count.
 */
package app.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBinderAdapter<Binder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Binder> {
    /*
     * 数据集
     */
    public List<Object> items = new ArrayList<>();

    public final List<Object> getItems() {
        return this.items;
    }

    /*
     * 获取项数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is changed in place and no notify method is called, so the caller must refresh the
     * view.
     */
    public final void setItems(List<?> list) {
        this.items.clear();
        this.items.addAll(list);
    }
}
