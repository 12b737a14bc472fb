/*
 * Keeps items of any type, plus a map from each adapter position to the holder currently bound
 * there, so callers can fetch the holder at a position. Release clears that map and releases the
 * shared player.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.PlayerManager;

/** Adapter of the live wallpaper pager: one full-screen page per wallpaper; knows the holder shown at a position. */
public final class PrivacyCallbacks extends RecyclerView.Adapter<AttributionInfo> {
    private final List<Object> items = new ArrayList<>();
    /**
     * Holds at most one entry per holder, because binding first drops the holder's old position.
     */
    private final Map<Integer, AttributionInfo> bound = new HashMap<>();

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        // The bound map is not cleared here, so old entries last until their holders are rebound
        // or recycled.
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        // Returns the live list, so a caller's edits skip any change notification.
        return items;
    }

    public Object getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public AttributionInfo getViewHolder(int position) {
        // Null when no holder is bound at that position.
        return bound.get(position);
    }

    public void release() {
        bound.clear();
        // Also releases the shared player used by every page.
        PlayerManager.INSTANCE.release();
    }

    @Override
    public AttributionInfo onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttributionInfo(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(AttributionInfo holder, int position) {
        // values().remove deletes the first entry holding this holder. A holder rebound from
        // position 2 to 5 ends with only key 5.
        bound.values().remove(holder);
        bound.put(position, holder);
    }

    @Override
    public void onViewRecycled(AttributionInfo holder) {
        // A recycled holder no longer stands for any position.
        bound.values().remove(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
