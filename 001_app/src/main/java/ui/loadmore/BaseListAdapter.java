/*
 * Base RecyclerView adapter that keeps its items in its own list, leaves holder creation and
 * binding to subclasses, and sends item clicks and long clicks to optional Kotlin function
 * listeners. The RecyclerView reference is stored when the adapter is attached. Click handling
 * looks up the item's adapter position through that reference at tap time. Until the adapter is
 * attached, taps are ignored. setData replaces the whole list and refreshes every row.
 */
package ui.loadmore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.guard.AppGuard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.AppBarScrollListener> {

    // 数据列表
    public final ArrayList<T> data = new ArrayList<>();
    // 点击监听
    public Function2<? super View, ? super Integer, Unit> itemClickListener;
    // 长按监听
    public Function2<? super View, ? super Integer, Boolean> longClickListener;

    // 对应的RecyclerView
    public RecyclerView recyclerView;

    // 布局渲染器
    public LayoutInflater inflater;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the click handlers can turn a tapped view into its adapter position.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public AppBarScrollListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AppBarScrollListener holder, int position) {
        // 设置一些监听
        View rootView = holder.itemView;
        // Listeners are set again on every bind, so recycled views never keep handlers from an
        // earlier row. The position is not captured here; it is looked up when the tap happens, so
        // it still holds after items move.
        rootView.setOnClickListener(this::onItemClick);
        rootView.setOnLongClickListener(this::onItemLongClick);
        // bindItem runs after the listeners are set, so a subclass that sets its own click
        // listener on the root view replaces these.
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 创建holder
     *
     * @param parent   父容器
     * @param viewType item类型
     * @return holder
     */
    @NonNull
    public abstract AppBarScrollListener createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 绑定Holder数据
     *
     * @param holder   当前holder
     * @param position 当前位置
     */
    public abstract void bindItem(@NonNull AppBarScrollListener holder, int position);

    /**
     * 获取对应位置的数据
     *
     * @param position 位置
     * @return 数据，可空
     */
    @Nullable
    public T getData(int position) {
        // Out-of-range positions return null instead of throwing, for example -1
        // (RecyclerView.NO_POSITION) or a position equal to size().
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * 设置数据列表
     *
     * @param data 数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(@NonNull List<? extends T> data) {
        this.data.clear();
        // Elements are copied into this adapter's own list, so later changes to the caller's list
        // are not seen here.
        this.data.addAll(data);
        // A full refresh, so every visible row is bound again.
        notifyDataSetChanged();
    }

    /**
     * 获取LayoutInflater渲染器
     *
     * @param context 上下文
     */
    public final LayoutInflater getInflater(Context context) {
        // Created once from the first context passed in; later calls reuse it and ignore their
        // context.
        if (this.inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Nullable
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns the live backing list; changing it directly skips notify calls, so the caller must
     * notify the adapter.
     */
    public final ArrayList<T> getDataList() {
        return data;
    }

    /**
     * 点击监听
     *
     * @param listener 监听
     */
    public final void setItemClickListener(@Nullable Function2<? super View, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    /**
     * 点击
     *
     * @param itemView 当前点击的View
     */
    private void onItemClick(@NonNull View itemView) {
        // The click is dropped whenever AppGuard.canClick() returns false.
        if (!AppGuard.canClick()) {
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        if (this.itemClickListener != null) {
            // The position can be NO_POSITION (-1) for a view that is being removed, and it is
            // passed to the listener unchanged.
            this.itemClickListener.invoke(itemView, recyclerView.getChildAdapterPosition(itemView));
        }
    }

    /**
     * 长按处理
     *
     * @param itemView 当前点击View
     * @return 是否需要拦截（不回调onClick）
     */
    private boolean onItemLongClick(@NonNull View itemView) {
        RecyclerView recyclerView = this.recyclerView;
        // Returning false leaves the long press unconsumed, so the normal click may still fire.
        if (recyclerView == null) {
            return false;
        }
        if (this.longClickListener != null) {
            Boolean result = this.longClickListener.invoke(itemView, recyclerView.getChildAdapterPosition(itemView));
            // A null result from the Kotlin listener counts as false.
            return result != null && result;
        }
        return false;
    }

    /**
     * Plain holder with no extra state, used as the holder type for every row.
     */
    public static class AppBarScrollListener extends RecyclerView.ViewHolder {
        public AppBarScrollListener(@NonNull View itemView) {
            super(itemView);
        }
    }
}
