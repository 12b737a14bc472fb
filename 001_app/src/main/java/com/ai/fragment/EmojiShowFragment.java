/*
 * Shows a 12-cell grid of chosen emojis, padded out with blank placeholder cells, and reacts to
 * taps on both kinds of cell. Tapping the button calls refresh, which asks EmojiViewModel for 12
 * emojis and copies each list it publishes into the activity-scoped BaseActivity view model. That
 * view model's emoji live data then drives padList, which rebuilds the adapter's items. Tapping an
 * emoji asks the view model to remove it, and tapping the checked blank asks it to undo. A loading
 * live data recolours the loading text by emoji count and shakes the text when too few are chosen.
 * onCreateView must run before anything else, because it sets binding and viewModel, which every
 * other method reads.
 */
package com.ai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ai.binder.EmojiAdapter;
import com.ai.binder.EmojiPickerBinder;
import com.ai.entity.EmojiBlank;
import com.ai.view.databinding.FragmentEmojiShowBinding;
import common.emoji.model.Emoji;

import app.feature.viewmodel.EmojiViewModel;
import app.creating.viewmodel.BaseActivity;
import app.view.adapter.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import com.calvonix.bzdialects.R;

/**
 * Both binding and viewModel act as late-initialised properties: every read checks for null and
 * throws an uninitialised-property exception naming the field instead of continuing.
 */
public final class EmojiShowFragment extends Fragment {
    public final MultiTypeAdapter adapter;
    public FragmentEmojiShowBinding binding;
    /**
     * Holds the 12 placeholder cells, created in the constructor with capacity 12 and refilled by
     * initBlankList; padList takes its blanks from here.
     */
    public final ArrayList<EmojiBlank> blankList;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the activity and any other
     * fragment of the same activity.
     */
    public BaseActivity viewModel;
    /**
     * Only ever cleared, in onDestroyView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public static final Companion Companion = new Companion(null);

    public EmojiShowFragment() {
        MultiTypeAdapter itemTypeAdapter = new MultiTypeAdapter();
        // The adapter picks the cell binder by the item's class: Emoji items go to EmojiAdapter
        // and EmojiBlank items go to EmojiPickerBinder, each given a function reference that
        // routes its taps back to this fragment.
        itemTypeAdapter.register(Emoji.class, new EmojiAdapter(new OnItemEmojiClickReference(this)));
        itemTypeAdapter.register(EmojiBlank.class, new EmojiPickerBinder(new OnItemBackupsClickReference(this)));
        this.adapter = itemTypeAdapter;
        this.blankList = new ArrayList<>(12);
    }

    /**
     * Receives each list from EmojiViewModel and stores it through setEmojis, which is where
     * refreshed data enters the shared view model.
     */
    public static final void onEmojiListChanged(EmojiShowFragment emojiShowFragment, List list) {
        Intrinsics.checkNotNullParameter(emojiShowFragment, "this$0");
        BaseActivity showViewModel = emojiShowFragment.viewModel;
        if (showViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(list, "list");
        showViewModel.setEmojis(list);
    }

    public static final void onItemEmojiClick(EmojiShowFragment emojiShowFragment, Emoji emoji) {
        emojiShowFragment.onItemEmojiClick(emoji);
    }

    /**
     * Called for each value of the shared emoji live data; a null list fails the check and throws
     * before padList runs.
     */
    public static final void onShowListChanged(EmojiShowFragment emojiShowFragment, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(emojiShowFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(arrayList, "list");
        emojiShowFragment.padList(arrayList);
    }

    /**
     * The binding must be set before initRecyclerView, and viewModel before initBlankList, because
     * each of those reads the field and throws if it is unset.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentEmojiShowBinding inflate = FragmentEmojiShowBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        this.binding = inflate;
        ViewModel model = new ViewModelProvider(requireActivity()).get(BaseActivity.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requir\u2026howViewModel::class.java]");
        this.viewModel = (BaseActivity) model;
        initRecyclerView();
        initBlankList();
        FragmentEmojiShowBinding showBinding = this.binding;
        if (showBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root = showBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Fills the grid with 12 placeholder cells before any data arrives, then subscribes to the
     * emoji and loading live data.
     */
    public final void initBlankList() {
        // Blank ids run from 0 to 11; index 11 becomes the checked blank. A recreated view starts
        // again from these 12 blanks and an empty grid.
        this.blankList.clear();
        this.adapter.getItems().clear();
        for (int i = 0; i < 12; i++) {
            this.blankList.add(new EmojiBlank(i, false, 2, null));
        }
        // The last blank is the checked one
        this.blankList.get(this.blankList.size() - 1).setChecked(true);
        List<Object> items = this.adapter.getItems();
        ArrayList<EmojiBlank> arrayList = this.blankList;
        // This sublist holds blanks 0 to 10, which gives 11 cells.
        List<EmojiBlank> subList = arrayList.subList(0, arrayList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(subList, "blankList.subList(0, blankList.size - 1)");
        items.addAll(subList);
        List<Object> items2 = this.adapter.getItems();
        // Blank 0 is added a second time as the twelfth cell, so the checked blank 11 is not shown
        // at first.
        EmojiBlank emojiBlank = this.blankList.get(0);
        Intrinsics.checkNotNullExpressionValue(emojiBlank, "blankList[0]");
        items2.add(emojiBlank);
        BaseActivity showViewModel = this.viewModel;
        if (showViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The view is the lifecycle owner, so these observers are removed when this view is
        // destroyed.
        showViewModel.getEmojisLiveData().observe(getViewLifecycleOwner(), list -> onShowListChanged(this, list));
        BaseActivity showViewModel2 = this.viewModel;
        if (showViewModel2 != null) {
            showViewModel2.getLoadingRequest().observe(getViewLifecycleOwner(), loading -> onLoadingChanged(this, loading));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Can run on every button tap; each tap asks for data again.
     */
    public final void refresh() {
        ViewModel forFragment = new ViewModelProvider(requireActivity()).get(EmojiViewModel.class);
        Intrinsics.checkNotNullExpressionValue(forFragment, "ViewModelProvider(requir\u2026ojiViewModel::class.java]");
        EmojiViewModel emojiViewModel = (EmojiViewModel) forFragment;
        // Each arriving list is copied into EmojiShowViewModel, which in turn feeds padList
        // through the blank live data. One observer per view: the one of an earlier tap is removed.
        emojiViewModel.getEmojiListLiveData().removeObservers(getViewLifecycleOwner());
        emojiViewModel.getEmojiListLiveData().observe(getViewLifecycleOwner(), list -> onEmojiListChanged(this, list));
        // Asks for 12 emojis, the number of cells in the grid.
        emojiViewModel.fetchData(12);
    }

    /**
     * Removal goes through the shared view model; the grid itself changes only when padList runs
     * on a new list.
     */
    public final void onItemEmojiClick(Emoji emoji) {
        BaseActivity showViewModel = this.viewModel;
        if (showViewModel != null) {
            showViewModel.removeEmoji(emoji);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    public final void initRecyclerView() {
        FragmentEmojiShowBinding showBinding = this.binding;
        if (showBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        showBinding.recyclerView.setAdapter(this.adapter);
        FragmentEmojiShowBinding showBinding2 = this.binding;
        if (showBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Six columns with 12 cells give two full rows, and vertical scrolling is turned off.
        showBinding2.recyclerView.setLayoutManager(new NoScrollGridLayoutManager(requireContext()));
        FragmentEmojiShowBinding showBinding3 = this.binding;
        if (showBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Without an item animator, notifyDataSetChanged redraws cells without any change
        // animation.
        showBinding3.recyclerView.setItemAnimator(null);
        FragmentEmojiShowBinding showBinding4 = this.binding;
        if (showBinding4 != null) {
            showBinding4.backupButton.setOnClickListener(view -> launchRefreshEmojiListRequest(this, view));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * When the fragment has no context, the colour step is skipped but the shake can still run.
     */
    public static final void onLoadingChanged(EmojiShowFragment emojiShowFragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(emojiShowFragment, "this$0");
        Context context = emojiShowFragment.getContext();
        if (context != null) {
            FragmentEmojiShowBinding showBinding = emojiShowFragment.binding;
            if (showBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = showBinding.loadingText;
            BaseActivity showViewModel = emojiShowFragment.viewModel;
            if (showViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Six chosen emojis is the threshold: 6 or more uses the enough colour, and 0 to 5
            // uses the short colour.
            textView.setTextColor(ContextCompat.getColor(context, showViewModel.getEmojis().size() >= 6 ? R.color.emoji_count_enough : R.color.emoji_count_short));
        }
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // A null value fails the check above and throws; only true can trigger the shake.
        if (bool.booleanValue()) {
            BaseActivity showViewModel2 = emojiShowFragment.viewModel;
            if (showViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (showViewModel2.getEmojis().size() < 6) {
                FragmentEmojiShowBinding showBinding2 = emojiShowFragment.binding;
                if (showBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Shake the text sideways
                float height = showBinding2.loadingText.getHeight() / 4.0f;
                // The text moves on x only, up to a quarter of its height; for a 40 px tall text
                // that is 10 px.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, height, 0.0f, 0.0f);
                translateAnimation.setDuration(500L);
                // Two cycles of the cycle interpolator over 500 ms move the text back and forth
                // twice, ending at its start point.
                translateAnimation.setInterpolator(new CycleInterpolator(2.0f));
                translateAnimation.start();
                FragmentEmojiShowBinding showBinding3 = emojiShowFragment.binding;
                if (showBinding3 != null) {
                    showBinding3.loadingText.startAnimation(translateAnimation);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }

    /**
     * Click handler of the button; the clicked view is not used.
     */
    public static final void launchRefreshEmojiListRequest(EmojiShowFragment emojiShowFragment, View view) {
        Intrinsics.checkNotNullParameter(emojiShowFragment, "this$0");
        emojiShowFragment.refresh();
    }

    public static final void onItemBackupsClick(EmojiShowFragment emojiShowFragment, EmojiBlank emojiBlank) {
        emojiShowFragment.onItemBackupsClick(emojiBlank);
    }

    /**
     * Only the checked blank triggers undo, and taps on any other blank are ignored. That blank is
     * blankList[11], which padList adds only while canUndo is true.
     */
    public final void onItemBackupsClick(EmojiBlank emojiBlank) {
        if (emojiBlank.isChecked()) {
            BaseActivity showViewModel = this.viewModel;
            if (showViewModel != null) {
                showViewModel.undo();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * Pads the list with blank items up to 12 cells; the checked blank goes last
     * when more items are available.
     */
    public final void padList(ArrayList<Emoji> arrayList) {
        // Padded on a copy: the list is the live data's value, which a new observer gets again.
        arrayList = new ArrayList<>(arrayList);
        // This is the number of cells left to fill; for 5 emojis it is 12 - 5 = 7.
        int size = 12 - arrayList.size();
        // One of the free cells is kept for the last blank added below, so size - 1 blanks come
        // from the list. For 5 emojis, blanks 0 to 5 are added, giving 11 items. For 11 emojis
        // size is 1 and nothing is added here.
        if (size > 1) {
            ((ArrayList) arrayList).addAll(this.blankList.subList(0, size - 1));
        }
        BaseActivity showViewModel = this.viewModel;
        if (showViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // When undo is possible, the checked blank is added even if the emojis already fill the
        // grid: 12 emojis give 13 items. Otherwise blank 0 fills the last free cell, so 0 to 11
        // emojis always give exactly 12 items, and 12 or more emojis get no blank.
        if (showViewModel.canUndo()) {
            ArrayList<EmojiBlank> blanks = this.blankList;
            ((ArrayList) arrayList).add(blanks.get(blanks.size() - 1));
        } else if (size > 0) {
            ((ArrayList) arrayList).add(this.blankList.get(0));
        }
        // The padded copy becomes the adapter's item list.
        this.adapter.setItems(arrayList);
        // The whole grid is redrawn, since the new item list is not compared with the old one.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The view-scoped observers are removed with the view; only the view cache needs clearing
     * here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        this._$_findViewCache.clear();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a new fragment each time; nothing is passed in through arguments.
         */
        public final EmojiShowFragment create() {
            return new EmojiShowFragment();
        }

        /**
         * This constructor ignores its marker and does the same as the no-argument one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /** Function reference that EmojiAdapter calls with a tapped chosen emoji. */
    private static final class OnItemEmojiClickReference extends FunctionReferenceImpl implements Function1 {
        /**
         * The receiver is the fragment, and invoke calls it with the emoji that EmojiAdapter
         * passes.
         */
        public OnItemEmojiClickReference(Object obj) {
            super(1, obj, EmojiShowFragment.class, "onItemEmojiClick", "onItemEmojiClick(Lcommon/emoji/model/Emoji;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            // No null check is made here; the argument is cast to Emoji and passed on.
            EmojiShowFragment.onItemEmojiClick((EmojiShowFragment) this.receiver, (Emoji) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Routes taps from EmojiPickerBinder to onItemBackupsClick, with the fragment as receiver.
     */
    private static final class OnItemBackupsClickReference extends FunctionReferenceImpl implements Function1 {
        public OnItemBackupsClickReference(Object obj) {
            super(1, obj, EmojiShowFragment.class, "onItemBackupsClick", "onItemBackupsClick(Lcom/ai/entity/EmojiBlank;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            onItemBackupsClick((EmojiBlank) obj);
            return Unit.INSTANCE;
        }

        public final void onItemBackupsClick(EmojiBlank emojiBlank) {
            // A null blank throws here, before the fragment is reached.
            Intrinsics.checkNotNullParameter(emojiBlank, "p0");
            EmojiShowFragment.onItemBackupsClick((EmojiShowFragment) this.receiver, emojiBlank);
        }
    }

    /** Layout of the 12-cell grid: 6 columns, 2 rows, no scrolling. */
    private static final class NoScrollGridLayoutManager extends GridLayoutManager {
        public NoScrollGridLayoutManager(Context context) {
            super(context, 6);
        }

        /**
         * Always false, so the grid cannot be scrolled vertically even when padList produces 13
         * items.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
