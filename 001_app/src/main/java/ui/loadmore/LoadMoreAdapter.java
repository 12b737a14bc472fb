/*
 * Extends BaseListAdapter with one footer row at position data.size(), after all items. That row
 * has view type TYPE_FOOTER and an EmojiPickerFragment holder that shows the current LoadState.
 * setState rebinds only that row, addData announces the inserted range, and item rows fall through
 * to the base adapter.
 */
package ui.loadmore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvonix.bzdialects.R;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** A list adapter with a load-more footer row after the items (its state; a retry action for network errors). */
public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {
    /**
     * Must differ from 0, the type that every item row reports.
     */
    private static final int TYPE_FOOTER = -100;
    private LoadState state = LoadState.NONE;
    /**
     * Kotlin no-argument function, null until setRetryAction is called.
     */
    private Function0<?> retryAction;

    public Function0<?> getRetryAction() {
        return retryAction;
    }

    public void setRetryAction(Function0<?> retryAction) {
        this.retryAction = retryAction;
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state) {
        this.state = state;
        // The footer sits at data.size(), so a state change redraws just that row; with 3 items it
        // is position 3.
        notifyItemChanged(data.size());
    }

    public void addData(List<? extends T> items) {
        // start is read before addAll so the range begins at the first new item. With 5 items plus
        // 3 new ones, positions 5 to 7 are announced and the footer moves to 8.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        // Always one more than the item count, so the footer shows even for an empty list.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public AppBarScrollListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new EmojiPickerFragment(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more, parent, false), this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AppBarScrollListener holder, int position) {
        if (holder instanceof EmojiPickerFragment) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // In a staggered grid the footer spans every column instead of filling one cell.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            ((EmojiPickerFragment) holder).showState(state);
        } else {
            // Item positions equal data indexes, because the footer always comes last.
            super.onBindViewHolder(holder, position);
        }
    }
}
