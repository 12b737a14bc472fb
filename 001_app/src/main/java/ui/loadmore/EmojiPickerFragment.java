/*
 * ViewHolder for the load-more status row. It finds a progress bar and a message view in the row
 * layout. showState switches their visibility and text for each LoadState. Only in the
 * network-error state does tapping the message run the adapter's retry action. The adapter is held
 * through a WeakReference, so the holder does not keep it alive.
 */
package ui.loadmore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

/**
 * 加载更多状态item样式
 */
public final class EmojiPickerFragment extends BaseListAdapter.AppBarScrollListener {
    // 对应的adapter
    public final WeakReference<LoadMoreAdapter<?>> adapterRef;
    // 加载中
    public final ProgressBar progressBar;
    // 加载状态
    public final TextView messageView;


    public EmojiPickerFragment(@NonNull View itemView, @NonNull LoadMoreAdapter<?> adapter) {
        super(itemView);
        this.adapterRef = new WeakReference<>(adapter);
        this.progressBar = itemView.findViewById(ShareDialogFragment.pb_loading);
        // findViewById returns null if the layout lacks these ids, and showState would then fail
        // on the null views.
        this.messageView = itemView.findViewById(ShareDialogFragment.tv_message);
    }

    /**
     * 显示某个状态
     *
     * @param state 状态
     */
    public final void showState(@NonNull LoadState state) {
        // 重置样式
        this.messageView.setOnClickListener(null);
        // The listener is cleared before the switch, so only NET_ERROR leaves a tap handler. A
        // recycled holder that moves from error to loading stops retrying on tap.
        switch (state) {
            case LOADING -> {
                this.progressBar.setVisibility(View.VISIBLE);
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.itemView.getResources().getString(ToastUtils.loading));
            }
            case NO_DATA -> {
                this.progressBar.setVisibility(View.GONE);
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.itemView.getResources().getString(ToastUtils.store_no_more));
            }
            case NET_ERROR -> {
                this.progressBar.setVisibility(View.GONE);
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.itemView.getResources().getString(ToastUtils.no_network));
                this.messageView.setOnClickListener(this::onRetryClick);
            }
            // The text is set even though both views are hidden.
            case COMPLETE -> {
                this.progressBar.setVisibility(View.GONE);
                this.messageView.setVisibility(View.GONE);
                this.messageView.setText(this.itemView.getResources().getString(ToastUtils.done));
            }
            // NONE hides both views but leaves the text from the previous state in place.
            case NONE -> {
                this.progressBar.setVisibility(View.GONE);
                this.messageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重试
     */
    private void onRetryClick(@NonNull View view) {
        // If the adapter has already been garbage-collected, the tap does nothing.
        LoadMoreAdapter<?> adapter = adapterRef.get();
        if (adapter != null) {
            // The retry action may be unset. When present it is called with no arguments and its
            // return value is ignored.
            Function0<?> afterSpecified = adapter.getRetryAction();
            if (afterSpecified != null) {
                afterSpecified.invoke();
            }
        }
    }
}
