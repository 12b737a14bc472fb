/*
 * Adapter binder for SharePlatform cells in item_share_channel. The name and icon resources go on
 * the root TextView, with the icon as its top drawable, and a tap reports the position and the
 * channel.
 */
package common.core.binder;

import android.widget.TextView;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import common.core.sharing.SharePlatform;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** One share channel cell (icon over name); a tap hands its position and channel to onClick. */
public class ShareItemBinder extends ItemBinder<SharePlatform> {
    private final Function2<? super Integer, ? super SharePlatform, Unit> onClick;

    public ShareItemBinder(Function2<? super Integer, ? super SharePlatform, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return com.calvonix.bzdialects.R.layout.item_share_channel;
    }

    @Override
    public void bind(SharePlatform platform, BinderViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        view.setText(platform.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(0, platform.getIcon(), 0, 0);
        // The position is read when tapped, not when bound, so it follows later moves; it can be
        // RecyclerView.NO_POSITION (-1) during a pending removal.
        view.setOnClickListener(v -> onClick.invoke(holder.getAdapterPosition(), platform));
    }
}
