/*
 * Shows a dialog that lists TaldetroInfo entries from an activity-scoped view model. The user
 * moves a single selected flag between rows, and the choice is written back only on confirm.
 * onViewCreated wires the buttons, fills the adapter and restores the stored position. Item clicks
 * pass through ChooseItemReference to chooseItem, which keeps selectedPosition and selectedItem in
 * step with the items' flags. Confirm stores selectedItem in the view model before dismissing, and
 * onDismiss reverts the flags when the local choice differs from the stored one.
 */
package app.taldetro.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ai.config.TaldetroConfig;
import com.ai.config.TaldetroConfig.TaldetroInfo;
import app.emoji.delegate.CoupletBinder;
import common.core.ui.dialog.BaseDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.view.adapter.MultiTypeAdapter;
import com.calvonix.bzdialects.R;
import app.taldetro.viewmodel.AppBarScrollListener;

public final class CacheConfig extends BaseDialogFragment {
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    public AppBarScrollListener viewModel;

    /**
     * Index, in the adapter's items, of the row whose flag is set; chooseItem reads the item at
     * this index, so it must be valid for the current list.
     */
    public int selectedPosition;

    /**
     * Pending choice; it stays separate from the view model's selected item until the apply button
     * is pressed.
     */
    public TaldetroInfo selectedItem;
    public final int layoutRes = R.layout.dialog_choose_taldetro;
    /**
     * Emptied when the fragment's view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupWindow();

        View closeView = view.findViewById(R.id.btn_close_sheet);
        closeView.setOnClickListener(v -> onCloseClick(CacheConfig.this, v));
        View outView = view.findViewById(R.id.visible_entry);
        // Giving this view a click listener makes it clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        outView.setOnClickListener(v -> onNoopClick(v));
        View cancelView = view.findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener(v -> onDismissClick(CacheConfig.this, v));
        View confirmView = view.findViewById(R.id.btn_apply);
        confirmView.setOnClickListener(v -> onConfirmClick(CacheConfig.this, v));

        recyclerView = view.findViewById(R.id.recycler_entries);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoped to the activity, so the confirmed selection outlives this dialog. Without an
            // activity, viewModel stays null and the list shows empty.
            this.viewModel = new ViewModelProvider(activity).get(AppBarScrollListener.class);
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Register the item binder; item clicks are routed to chooseItem
        adapter.register(TaldetroInfo.class, new CoupletBinder(new ChooseItemReference(this)));
        this.adapter = adapter;

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) { // 初始化列表（添加布局管理器和适配器）
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(this.adapter);
        }

        MultiTypeAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            AppBarScrollListener viewModel = this.viewModel;
            // A missing view model or a null list both fall back to an empty list, so the adapter
            // always receives non-null data.
            List<TaldetroInfo> listMaybe = viewModel == null ? null : viewModel.getItems();
            if (listMaybe == null) {
                listMaybe = new ArrayList<>();
            }
            adapter2.setData2(listMaybe);
        }

        AppBarScrollListener viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            viewModel2.getPosition();
        }

        // The pending choice starts equal to the confirmed one, so onDismiss sees no difference
        // unless the user picks another row.
        this.selectedItem = this.viewModel == null ? null : this.viewModel.getSelectedItem();

        AppBarScrollListener viewModel3 = this.viewModel;
        if (viewModel3 != null) {
            // Restoring the position tells chooseItem which row to clear on the first click;
            // scrolling brings that row into view.
            int i = viewModel3.getPosition();
            this.selectedPosition = i;

            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) { // 定位到当前选中位置
                recyclerView2.scrollToPosition(i);
            }
        }

    }

    // Called by the item click function reference.
    public static final void selectItem(CacheConfig owner, int position, TaldetroInfo item) {
        owner.chooseItem(position, item);
    }

    /**
     * Moves the selected flag from the row at selectedPosition to the clicked row. For example,
     * with row 2 selected, a click on row 5 clears item 2, sets item 5, redraws both rows and
     * leaves selectedPosition at 5. The view model is not touched here.
     */
    public final void chooseItem(int position, TaldetroInfo item) {
        // A click on the row that is already selected changes nothing and triggers no redraw.
        if (this.selectedPosition == position) {
            return;
        }

        MultiTypeAdapter adapter = this.adapter;
        Object item2 = null;

        List<?> listMaybe = adapter != null ? adapter.getItems() : null;
        if (listMaybe != null) {
            // The old item is read before selectedPosition is overwritten below.
            item2 = listMaybe.get(this.selectedPosition);
        }

        TaldetroInfo oldField2 = (item2 instanceof TaldetroInfo) ? (TaldetroInfo) item2 : null;
        if (oldField2 != null) { oldField2.setSelected(false); }
        item.setSelected(true);

        // Both rows are redrawn so the old one loses its highlight and the new one gains it.
        if (adapter != null) { adapter.notifyItemChanged(this.selectedPosition); }
        if (adapter != null) { adapter.notifyItemChanged(position); }
        this.selectedPosition = position;
        this.selectedItem = item;
    }

    public static final void onNoopClick(View view) {
        // Intentionally empty.
    }

    public static final void onCloseClick(CacheConfig owner, View view) {
        owner.dismiss();
    }

    public static final void onDismissClick(CacheConfig owner, View view) {
        owner.dismiss();
    }

    public static final void onConfirmClick(CacheConfig owner, View view) {
        // With no pending choice the view model keeps its value and the dialog still closes.
        TaldetroInfo selected = owner.selectedItem;
        if (selected != null) {
            AppBarScrollListener listener = owner.viewModel;
            if (listener != null) {
                listener.setSelectedItem(selected);
            }
        }
        owner.dismiss();
    }

    /**
     * Each step fetches the dialog again and checks for null, so calling this before the dialog
     * has a window simply skips that step.
     */
    public final void setupWindow() {
        Window window;
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Color 0 has zero alpha, so the window background is fully transparent and only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Context context = getContext();
        if (context != null) {
            Dialog dialog2 = getDialog();
            Window window2 = dialog2 == null ? null : dialog2.getWindow();
            if (window2 != null) {
                window2.setStatusBarColor(ContextCompat.getColor(context, R.color.share_status_bar));
            }
        }
        Dialog dialog3 = getDialog();
        Window window3 = dialog3 == null ? null : dialog3.getWindow();
        if (window3 != null) {
            window3.setWindowAnimations(R.style.ShareDialogAnimation);
        }
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TaldetroInfo selected = this.selectedItem;
        AppBarScrollListener viewModel = this.viewModel;
        TaldetroInfo selectedContent = viewModel == null ? null : viewModel.getSelectedItem();
        // The items are compared by reference; after a confirm both fields point to the same
        // object and nothing is reverted.
        if (selected != selectedContent) {
            // The choice was not confirmed: restore the flag of the confirmed item.
            TaldetroInfo selectedItem = this.selectedItem;
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }

            // The confirmed item gets its flag back, so reopening the dialog shows the stored
            // choice.
            TaldetroInfo oldField = this.viewModel == null ? null : viewModel.getSelectedItem();
            if (oldField != null) {
                oldField.setSelected(true);
            }
        }
        // The flags are corrected before the base class handles the dismissal.
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view, so they are released together with it.
        clearCache();
    }

    public void clearCache() {
        viewCache.clear();
    }


    /** Function reference to {@link CacheConfig#chooseItem(int, TaldetroConfig.TaldetroInfo)}. */
    private static final class ChooseItemReference extends FunctionReferenceImpl implements Function2 {
        public ChooseItemReference(Object obj) {
            // Arity 2, with this fragment as the bound receiver; the name and JVM signature
            // identify chooseItem(int, TaldetroInfo).
            super(2, obj, CacheConfig.class, "chooseItem", "chooseItem(ILcom/ai/config/TaldetroConfig$TaldetroInfo;)V", 0);
        }

        public final void invokeChooseItem(int position, TaldetroConfig.TaldetroInfo item) {
            // The stored receiver is the fragment passed to the constructor.
            CacheConfig.selectItem((CacheConfig) this.receiver, position, item);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // The position arrives boxed as a Number; the item must be a TaldetroInfo or the cast
            // throws.
            invokeChooseItem(((Number) obj).intValue(), (TaldetroConfig.TaldetroInfo) obj2);
            return Unit.INSTANCE;
        }
    }
}
