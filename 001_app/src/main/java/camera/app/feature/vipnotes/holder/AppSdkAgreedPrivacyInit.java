/*
 * Holds the views of one selectable option row in a RecyclerView list, fills them from a
 * SelectAdapter.Item and a checked flag, and reports the row's stored position to the supplied
 * callback when the option layout is clicked.
 */
package camera.app.feature.vipnotes.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.calvonix.bzdialects.R;

/**
 * @Description: 通用选择文字 RecyclerView ViewHolder
 */
public final class AppSdkAgreedPrivacyInit extends RecyclerView.ViewHolder {

    public final LinearLayout iconView;

    public final TextView positionView;

    public final ImageView versionView;

    /**
     * Overwritten on every bind and read only at click time, so a recycled holder reports the row
     * it currently shows, not the one it was created for.
     */
    public int position;

    /**
     * @param view        Item View
     * @param clickHandler Item选中回调
     */
    public AppSdkAgreedPrivacyInit(View view, Function1<? super Integer, Unit> clickHandler) {
        super(view);
        this.iconView = view.findViewById(R.id.ll_select_option);
        this.positionView = view.findViewById(R.id.tv_note_status);
        this.versionView = view.findViewById(R.id.iv_select_icon);
        if (null != iconView) {
            // Registered once per holder; the click reads position at click time instead of
            // capturing it.
            iconView.setOnClickListener(view1 -> onClick(clickHandler, AppSdkAgreedPrivacyInit.this, view1));
        }
    }

    /**
     * @param item bean
     * @param checked 是否选中
     */
    public final void bind(SelectAdapter.Item item, boolean checked, int position) {
        // Set before anything else so a click after rebinding reports the new position.
        this.position = position;
        if (null != iconView) {
            iconView.setSelected(checked);
        }
        if (null != positionView) {
            positionView.setText(item.getTitle());
        }
        // Container and icon both take the checked flag as their selected state, so any
        // state-based drawables on them follow it.
        versionView.setSelected(checked);
        // A colour state list, resolved with the row's context, lets the title colour change with
        // view state as well.
        positionView.setTextColor(ContextCompat.getColorStateList(iconView.getContext(), item.getTitleColorRes()));
        versionView.setImageResource(item.getIconRes());
    }

    public static final void onClick(Function1 clickHandler, AppSdkAgreedPrivacyInit holder, View it) {
        // Sends the position saved by bind, not one queried from the RecyclerView.
        clickHandler.invoke(holder.position);
    }
}
