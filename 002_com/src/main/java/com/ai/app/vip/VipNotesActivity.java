/*
 * Lists VIP purchase records in a RecyclerView and copies an entry to the clipboard when it is
 * tapped. onCreate creates a CoupletsInfoImpl presenter, wires the click and paging listeners,
 * shows the circular spinner and calls loadData. The presenter answers through the Emoji callbacks
 * setLoading and onDataLoaded, which hide the spinner and switch between the list, the no-data
 * panel and the refresh panel. The AccountService adapter triggers paging by calling the
 * presenter's loadMore. View lookups go through a per-activity cache, and the clipboard service is
 * fetched on the first copy and kept until onDestroy.
 */
package com.ai.app.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.widget.CircleProgressBar;
import com.ai.draw.activites.H5Activity;
import com.calvonix.bzdialects.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import core.app.base.BaseActivity;
import ui.loadmore.LoadState;
import core.app.base.StatusView;
import core.app.module.vipnotes.adapter.AccountService;
import core.app.module.vipnotes.contract.CoupletsInfo;
import core.app.module.vipnotes.contract.Emoji;
import core.app.module.vipnotes.presenter.CoupletsInfoImpl;
import core.app.support.AppBarScrollListener;
import core.app.support.Strings;
import core.app.support.model.Checks;
import core.app.util.ToastUtils2;
import core.bar.helper.TitleBarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the VIP purchase records.
 */
public final class VipNotesActivity extends BaseActivity implements Emoji {
    /**
     * Tag for the debug logs in setLoading and onDataLoaded, which are written only while
     * debugEnabled is true.
     */
    public final String TAG = Strings.TAG_EMPTY("");

    /**
     * Set in onCreate before the first load; every reader null-checks it, so without a presenter a
     * request is skipped rather than failing.
     */
    public CoupletsInfo presenter;
    /**
     * Created in bindClickListeners only when the recycler view exists; every use null-checks it.
     */
    public AccountService adapter;
    /**
     * Text of the last copied item, or null when the adapter or the item at the tapped position
     * was missing.
     */
    public String clipText;
    /**
     * Fetched on the first item tap, reused for later taps and cleared in onDestroy.
     */
    public ClipboardManager clipboardManager;
    public boolean debugEnabled;

    /**
     * These static accessors let the local listener classes in bindClickListeners reach the
     * activity's fields.
     */
    public static final CoupletsInfo getPresenter(VipNotesActivity activity) {
        return activity.presenter;
    }

    public static final void setClipboardManager(VipNotesActivity activity, ClipboardManager manager) {
        activity.clipboardManager = manager;
    }

    public static final void setClipText(VipNotesActivity activity, String text) {
        activity.clipText = text;
    }

    public static final AccountService getAdapter(VipNotesActivity activity) {
        return activity.adapter;
    }

    public static final ClipboardManager getClipboardManager(VipNotesActivity activity) {
        return activity.clipboardManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        CoupletsInfoImpl notesPresenter = new CoupletsInfoImpl();
        setupTitleBar(notesPresenter);
        // The paging listeners read this field when they fire, not when they are created.
        presenter = notesPresenter;
        bindClickListeners();

        // The spinner is shown before loadData so it covers the first request; setLoading or
        // onDataLoaded hides it again.
        CircleProgressBar circleProgressBar = (CircleProgressBar) _$_findCachedViewById(AppBarScrollListener.circle_progress_bar);
        if (circleProgressBar != null) circleProgressBar.show();
        CoupletsInfo p = presenter;
        if (p != null) p.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached system service so the destroyed activity no longer holds it.
        clipboardManager = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_buy_notes;
    }

    @Override
    public void initView() {
        // Makes the title bar visible with a transparent background, light status bar and white
        // title; build is called only after all setters.
        TitleBarHelper titleBarHelper = TitleBarHelper.getInstance(this);
        titleBarHelper.setVisible(true);
        titleBarHelper.setBackgroundColor(R.color.transparent);
        titleBarHelper.setLightStatusBar(true);
        titleBarHelper.setTitleColor(org.lorvaria.mediation.ssp.R.color.white);
        titleBarHelper.build();
    }

    @Override
    public void setLoading(boolean b) {
        if (debugEnabled) Log.d(TAG, Strings.TAG_EMPTY("") + b);
        CircleProgressBar circleProgressBar = (CircleProgressBar) _$_findCachedViewById(AppBarScrollListener.circle_progress_bar);
        // Both branches below start from a hidden spinner, so any reported result ends the busy
        // state.
        if (circleProgressBar != null) circleProgressBar.hide();

        // false shows the refresh panel and hides the no-data panel and the list; true only resets
        // the adapter's footer state to NONE and leaves the panels unchanged.
        if (!b) {
            ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llNoData)).setVisibility(View.GONE);
            ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llRefresh)).setVisibility(View.VISIBLE);
            ViewGroup recyclerView = (RecyclerView) _$_findCachedViewById(AppBarScrollListener.recyclerView);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        } else if (adapter != null) {
            adapter.setState(LoadState.NONE);
        }
    }

    /**
     * Repeats the initial request: shows the spinner and calls loadData, as onCreate does.
     */
    public static final void onRefreshClick(VipNotesActivity activity, View view) {
        CircleProgressBar circleProgressBar = (CircleProgressBar) activity._$_findCachedViewById(AppBarScrollListener.circle_progress_bar);
        if (circleProgressBar != null) circleProgressBar.show();
        CoupletsInfo p = activity.presenter;
        if (p != null) p.loadData();
    }

    public static final void onBackClick(VipNotesActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Opens H5Activity in a new task, passing the localized refund title and a second extra under
     * keys from Strings.
     */
    public static final void onApplyRefundClick(VipNotesActivity activity, View view) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Strings.TAG_EMPTY(""), activity.getString(R.string.apply_for_refund));
        intent.putExtra(Strings.TAG_EMPTY(""), Strings.TAG_EMPTY(""));
        activity.startActivity(intent);
    }

    /**
     * Called from onCreate; a view that is missing from the layout simply gets no listener.
     */
    public final void bindClickListeners() {
        TextView tvRefresh = (TextView) _$_findCachedViewById(AppBarScrollListener.tvRefresh);
        if (tvRefresh != null) tvRefresh.setOnClickListener(view -> onRefreshClick(this, view));
        ImageView ivBack = (ImageView) _$_findCachedViewById(AppBarScrollListener.ivBack);
        if (ivBack != null) ivBack.setOnClickListener(view -> onBackClick(this, view));
        TextView applyForRefund = (TextView) _$_findCachedViewById(AppBarScrollListener.apply_for_refund);
        if (applyForRefund != null) applyForRefund.setOnClickListener(view -> onApplyRefundClick(this, view));

        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(AppBarScrollListener.recyclerView);
        if (recyclerView != null) {

            // Copies the tapped item's text to the clipboard.
            final class ItemClickHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object given0) {
                    // The adapter passes the tapped position boxed as a Number, so tapping row 3
                    // copies getData(3).timeText().
                    copyItemAt(((Number)given0).intValue());
                    return Unit.INSTANCE;
                }

                public final void copyItemAt(int position) {
                    ClipboardManager clipboard = getClipboardManager(VipNotesActivity.this);
                    // On the first tap the service is looked up and cached; a null service throws
                    // NullPointerException before anything is copied.
                    if (clipboard == null) {
                        Object systemService = getSystemService(Strings.TAG_EMPTY(""));
                        if (systemService == null) {
                            throw new NullPointerException(Strings.TAG_EMPTY(""));
                        }
                        clipboard = (ClipboardManager) systemService;
                    }
                    setClipboardManager(VipNotesActivity.this, clipboard);

                    // timeText is read from the adapter twice, once into clipText and once for the
                    // clip; a null adapter or item gives null text, yet the clip is still set and
                    // the toast still shown.
                    String str = null;
                    Checks itemData = getAdapter(VipNotesActivity.this) == null ? null : (Checks)getAdapter(VipNotesActivity.this).getData(position);
                    setClipText(VipNotesActivity.this, itemData == null ? null : itemData.timeText());

                    String label = Strings.TAG_EMPTY("");
                    AccountService currentAdapter = getAdapter(VipNotesActivity.this);
                    if (currentAdapter != null) {
                        Checks currentItem = (Checks) currentAdapter.getData(position);
                        if (currentItem != null) {
                            str = currentItem.timeText();
                        }
                    }
                    ClipData newPlainText = ClipData.newPlainText(label, str);
                    ClipboardManager clipboardManager = VipNotesActivity.getClipboardManager(VipNotesActivity.this);
                    if (clipboardManager != null) clipboardManager.setPrimaryClip(newPlainText);

                    ToastUtils2.show(VipNotesActivity.this, getString(R.string.vip_copy_success));
                }

                public ItemClickHandler() {
                    super(1);
                }
            }
            adapter = new AccountService(new ItemClickHandler());
            AccountService adapter = this.adapter;
            if (adapter != null) {

                final class RefreshRunnable extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        CoupletsInfo p = getPresenter(VipNotesActivity.this);
                        if (p != null) p.loadMore();
                    }

                    public RefreshRunnable() {
                        super(0);
                    }
                }
                // The retry listener calls the presenter's loadMore without showing the spinner.
                adapter.setRetryListener(new RefreshRunnable());
            }

            StatusView adapter2 = this.adapter;
            if (adapter2 != null) {

                final class RetryRunnable extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        CircleProgressBar circleProgressBar = (CircleProgressBar) VipNotesActivity.this._$_findCachedViewById(AppBarScrollListener.circle_progress_bar);
                        if (circleProgressBar != null) circleProgressBar.show();
                        CoupletsInfo p = getPresenter(VipNotesActivity.this);
                        if (p != null) p.loadMore();
                    }

                    public RetryRunnable() {
                        super(0);
                    }
                }
                // The load-more listener shows the spinner before calling loadMore; onDataLoaded
                // or setLoading hides it again.
                adapter2.setLoadMoreListener(new RetryRunnable());
            }

            // Vertical, non-reversed list; the layout manager is set before the adapter is
            // attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDataLoaded(boolean append, boolean isLastPage, List<Checks> data) {
        if (debugEnabled) Log.d(TAG, Strings.TAG_EMPTY("") + append + Strings.TAG_EMPTY("") + isLastPage);

        CircleProgressBar circleProgressBar = (CircleProgressBar) _$_findCachedViewById(AppBarScrollListener.circle_progress_bar);
        if (circleProgressBar != null) circleProgressBar.hide();

        StatusView adapter = this.adapter;
        // Footer state comes first: NO_DATA when isLastPage is true, otherwise COMPLETE; an empty
        // non-append result overrides it below.
        if (adapter != null) adapter.setState(isLastPage ? LoadState.NO_DATA : LoadState.COMPLETE);

        // append adds rows after the existing ones; otherwise the rows are replaced and the panels
        // follow the new size, so data must not be null on that path because isEmpty is called on
        // it.
        if (append) {
            if (this.adapter != null) this.adapter.appendData(data, true);
        } else {
            if (this.adapter != null) this.adapter.setData(data);

            // An empty replacement sets the footer to NONE, shows the no-data panel on a white
            // background and hides the list.
            if (data.isEmpty()) {
                StatusView adapter2 = this.adapter;
                if (adapter2 != null) adapter2.setState(LoadState.NONE);
                ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llNoData)).setVisibility(View.VISIBLE);
                ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llRefresh)).setVisibility(View.GONE);
                ViewGroup recyclerView = (RecyclerView) _$_findCachedViewById(AppBarScrollListener.recyclerView);
                if (recyclerView != null) recyclerView.setVisibility(View.GONE);
                RelativeLayout rlContainer = (RelativeLayout) _$_findCachedViewById(AppBarScrollListener.rl_container);
                if (rlContainer != null) rlContainer.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.white);
            } else {
                ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llNoData)).setVisibility(View.GONE);
                ((LinearLayout)_$_findCachedViewById(AppBarScrollListener.llRefresh)).setVisibility(View.GONE);
                ViewGroup recyclerView2 = (RecyclerView) _$_findCachedViewById(AppBarScrollListener.recyclerView);
                if (recyclerView2 != null) recyclerView2.setVisibility(View.VISIBLE);
                RelativeLayout rlContainer2 = (RelativeLayout) _$_findCachedViewById(AppBarScrollListener.rl_container);
                if (rlContainer2 != null) rlContainer2.setBackgroundResource(R.color.color_b0b3b8);
            }
        }
    }

    // Looks up a view by id and caches it.
    public View _$_findCachedViewById(int i) {
        // Only views that are found get cached; a missing id is searched again on every call and
        // returns null.
        View view = viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                viewCache.put(i, view);
            }
        }
        return (View) view;
    }

    /**
     * Keyed by view id and kept for the life of the activity instance.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
}
