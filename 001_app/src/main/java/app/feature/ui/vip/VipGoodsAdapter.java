/*
 * RecyclerView adapter for the VIP goods cards. It keeps a copy of the goods and the index of the
 * highlighted card. Each tap moves the highlight, rebinds the old and new cards, and reports the
 * new goods to the callback. getSelectedGoods lets the page read the current choice at purchase
 * time.
 */
package app.feature.ui.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.draw.utils.VipGoods;
import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.List;

/** The VIP goods in a row; one is selected (the first at start) and the callback hears each selection. */
public final class VipGoodsAdapter extends RecyclerView.Adapter<VipGoodsAdapter.Holder> {
    private final VipGoodsAdapterCallback callback;
    private final List<VipGoods> goods = new ArrayList<>();
    /**
     * Index into goods of the highlighted card. setGoods resets it to 0.
     */
    private int selected;
    /**
     * Read only in onBindViewHolder. Setting it does not notify, so only cards bound afterwards
     * change colour.
     */
    private boolean vipMode;

    public VipGoodsAdapter(VipGoodsAdapterCallback callback) {
        this.callback = callback;
    }

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter. The
     * callback fires only for a non-empty list, so an empty list leaves the title as it was.
     */
    public void setGoods(List<VipGoods> list) {
        goods.clear();
        goods.addAll(list);
        selected = 0;
        notifyDataSetChanged();
        if (!goods.isEmpty()) {
            callback.onSelected(goods.get(0));
        }
    }

    public VipGoods getSelectedGoods() {
        // Returns null when goods is empty (selected 0, size 0).
        return selected < goods.size() ? goods.get(selected) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VipGoods item = goods.get(position);
        holder.name.setText(item.getName());
        holder.price.setText(item.getPrice());
        holder.itemView.setSelected(position == selected);
        int color = vipMode ? R.color.vip_text_light : R.color.vip_text_dark;
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
        holder.itemView.setOnClickListener(v -> {
            int old = selected;
            // getAdapterPosition gives the holder's current position, so the right card is chosen
            // even if items moved after binding.
            selected = holder.getAdapterPosition();
            // Rebinding both the old and the new card keeps a single card highlighted. Tapping the
            // already-selected card rebinds it twice and still calls onSelected.
            notifyItemChanged(old);
            notifyItemChanged(selected);
            callback.onSelected(goods.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_vip_goods_name);
            price = view.findViewById(R.id.tv_vip_goods_price);
        }
    }
}
