/*
 * Binds DataProvider items into rows inflated from one layout, handing each ViewHolder the
 * integer-taking callback given at construction. The callback is stored once and shared by every
 * holder this adapter creates.
 */
package app.core.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvonix.bzdialects.R;

import app.core.base.BaseItemAdapter;
import app.core.base.ListAdapter;
import app.core.common.StringDecoder;
import app.core.common.model.DataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IntIndex extends BaseItemAdapter<DataProvider> {
    /**
     * One callback instance is reused by every row; it takes an Integer and returns Unit.
     */
    public final Function1<Integer, Unit> checker;

    public IntIndex(Function1<? super Integer, Unit> statusChecker) {
        Intrinsics.checkNotNullParameter(statusChecker, StringDecoder.decode(""));
        this.checker = (Function1<Integer, Unit>) statusChecker;
    }

    @Override
    public void onBindViewHolder(ListAdapter.ListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));

        DataProvider data = (DataProvider) getData(position);
        // A position with no data leaves the holder unbound, so it keeps whatever it last showed.
        if (data == null) return;

        // Holders of any other type are skipped without binding.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(data, position);
        }
    }

    @Override
    public ListAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));

        // Passing false returns the view unattached while still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));

        final Function1<Integer, Unit> statusChecker = checker;

        return new ViewHolder(view, statusChecker);
    }
}
