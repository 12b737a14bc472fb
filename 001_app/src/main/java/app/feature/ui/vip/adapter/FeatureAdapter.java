/*
 * Adapter for the two fixed pay ways. It tracks which one is selected so the page can read its
 * type through getSelectedItem when buying. A tap rebinds the old and new rows so only one shows
 * selected.
 */
package app.feature.ui.vip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;

import java.util.Arrays;
import java.util.List;

/** The grid of pay ways on the VIP page; the selected one's type goes with the purchase. */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.Holder> {
    /**
     * Arrays.asList gives a fixed-size list: type 1 with the WeChat label and type 2 with the
     * Alipay label.
     */
    private final List<Item> items = Arrays.asList(new Item(1, R.string.vip_pay_way_wechat),
            new Item(2, R.string.vip_pay_way_alipay));
    /**
     * Starts at 0, so WeChat is the default. It always indexes one of the two items.
     */
    private int selected;

    /**
     * Never null, since selected is always 0 or 1.
     */
    public Item getSelectedItem() {
        return items.get(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The cast requires the root of item_vip_feature to be a TextView.
        TextView text = (TextView) holder.itemView;
        text.setText(items.get(position).name);
        text.setSelected(position == selected);
        text.setOnClickListener(v -> {
            int old = selected;
            // The current adapter position is used rather than the bound position, in case the row
            // moved since binding.
            selected = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * type is the pay way's code, and name is a string resource id passed to setText.
     */
    public static final class Item {
        private final int type;
        private final int name;

        Item(int type, int name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
