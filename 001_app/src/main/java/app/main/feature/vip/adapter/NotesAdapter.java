/*
 * List adapter for purchase records. An optional footer row reflects the load state. A NET_ERROR
 * footer offers a retry click, NO_DATA shows the end, and a COMPLETE footer that scrolls into view
 * triggers the next page once. The owner drives it by appending rows and setting the state.
 */
package app.main.feature.vip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonix.bzdialects.R;

import java.util.List;

import app.main.common.model.NoteItem;
import camera.app.feature.vipnotes.holder.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.loadmore.BaseListAdapter;
import ui.loadmore.LoadState;

/** Purchase records with a load-more footer: reaching it asks for the next page, a failed page offers a retry. */
public final class NotesAdapter extends BaseListAdapter<NoteItem> {
    /**
     * View type for the footer. Record rows use 0.
     */
    private static final int TYPE_FOOTER = 1;
    private final Function1<? super Integer, Unit> onItemClick;
    /**
     * NONE hides the footer. The other states choose its text and behaviour in bindItem.
     */
    private LoadState state = LoadState.NONE;
    private Function0<Unit> retry;
    private Function0<Unit> loadMore;

    public NotesAdapter(Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setState(LoadState state) {
        this.state = state;
        // A full refresh is needed, since the change can add or remove the footer row.
        notifyDataSetChanged();
    }

    public void setRetry(Function0<Unit> retry) {
        this.retry = retry;
    }

    public void setLoadMore(Function0<Unit> loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Pass notify false to batch several appends and refresh once.
     */
    public void append(List<? extends NoteItem> notes, boolean notify) {
        data.addAll(notes);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The footer shows only with at least one record and a state other than NONE; 10 records
        // while LOADING gives 11 rows.
        return data.size() + (data.isEmpty() || state == LoadState.NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the records is the footer.
        return position >= data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public AppBarScrollListener createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new AppBarScrollListener(getInflater(parent.getContext())
                    .inflate(R.layout.item_vip_note_footer, parent, false));
        }
        return new BaseActivity(getInflater(parent.getContext()).inflate(R.layout.item_vip_note, parent, false),
                onItemClick);
    }

    @Override
    public void bindItem(AppBarScrollListener holder, int position) {
        // Record rows are the BaseActivity holder type. Any other holder is the footer.
        if (holder instanceof BaseActivity) {
            ((BaseActivity) holder).bind(data.get(position), position);
            return;
        }
        TextView text = holder.itemView.findViewById(R.id.tv_vip_note_footer);
        // Clears any listener left from an earlier bind, since footer holders are reused.
        text.setOnClickListener(null);
        if (state == LoadState.NET_ERROR) {
            text.setText(R.string.vip_notes_retry);
            text.setOnClickListener(v -> {
                if (retry != null) {
                    retry.invoke();
                }
            });
        } else if (state == LoadState.NO_DATA) {
            text.setText(R.string.vip_notes_no_more);
        } else {
            text.setText(R.string.vip_notes_loading);
            // Switching to LOADING before posting stops later rebinds from asking for the same
            // page again.
            if (state == LoadState.COMPLETE && loadMore != null) {
                state = LoadState.LOADING;
                // post runs loadMore after the current layout pass, since the adapter should not
                // be changed while binding.
                holder.itemView.post(loadMore::invoke);
            }
        }
    }
}
