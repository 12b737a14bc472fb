/*
 * Minimal view holder that only wraps an inflated row view.
 */
package app.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BinderViewHolder extends RecyclerView.ViewHolder {
    public BinderViewHolder(View view) {
        super(view);
    }
}
