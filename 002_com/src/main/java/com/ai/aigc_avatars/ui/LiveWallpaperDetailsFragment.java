/*
 * Shows a vertical pager of wallpaper items read from the fragment arguments, and keeps video
 * preloading and page-holder state in step with paging and the lifecycle. readArguments fills
 * allItems, and setupPager copies them into the adapter and jumps to startPosition. Each page
 * selection is posted to loadPageAt, which records currentPage, restarts preloading on an IO
 * coroutine and binds the page's holder. Pause, resume, stop and destroy pause playback, reload
 * preloads around currentPage, cancel preloads or release the adapter, cursor and scope. The
 * binding must exist before setupPager, the page listener or refreshCurrentPage run, and
 * onViewCreated sets that order.
 */
package com.ai.aigc_avatars.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import common.StringDecoder;
import common.WallpaperItem;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import databinding.FragmentLiveWallpaperDetailsBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import adapter.AttributionInfo;
import adapter.PrivacyCallbacks;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import util.JsonUtils;

import events.EventRegistry;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import player.PlayerManager;
import player.PreloadRequest;
import player.VideoPreloader;

public final class LiveWallpaperDetailsFragment extends Fragment {
    /**
     * Built once per instance from the class's simple name.
     */
    public final String TAG = LiveWallpaperDetailsFragment.class.getSimpleName();
    public Cursor cursor;
    /**
     * Filled only by readArguments; setupPager then copies it into pageItems.
     */
    public ArrayList<WallpaperItem> allItems = new ArrayList<>();
    public @Nullable
    PrivacyCallbacks adapter;
    public @Nullable
    FragmentLiveWallpaperDetailsBinding binding;
    /**
     * Page the pager jumps to after setup; read from the arguments and left at 0 when there are
     * none.
     */
    public int startPosition;
    /**
     * Set only by loadPageAt, so it is the last page whose preload and binding were started;
     * onResume reloads from here.
     */
    public int currentPage;
    public int selectedPage;

    /**
     * Cancelled in onDestroy, which also cancels the resume preload launched here.
     */
    public CoroutineScope scope = CoroutineScopeKt.MainScope();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call at the end of onDestroy.
        new EventRegistry().register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The view's lifetime ends here, but this binding field is kept; later methods read the
        // view pager through it.
        binding = FragmentLiveWallpaperDetailsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter, closes the cursor and stops all preloads before the scope is
        // cancelled.
        if (adapter != null) adapter.release();
        if (cursor != null) cursor.close();
        VideoPreloader.cancelAll();
        CoroutineScopeKt.cancel(scope, null);

        new EventRegistry().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passes the fragment's current resumed state to the visible page's holder before playback
        // is paused.
        refreshCurrentPage();


        PlayerManager.INSTANCE.pause();
        // Marks that onResume must rebuild the preload list, since onStop cancels every preload.
        resumePending = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshCurrentPage();

        // Runs only after a pause, so the first resume does no work here; setupPager and the page
        // callback handle the first load.
        if (resumePending) {
            resumePending = false;
            // Coroutine body that runs loadPages for currentPage once, on the IO dispatcher.
            final class ResumeLoader extends SuspendLambda
                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                public int label;

                @Override
                public final Object invokeSuspend(Object object) {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    // Label 0 is the only entry state; the body has no suspension points, so it
                    // never resumes at a later label.
                    if (this.label != 0) {
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        ResultKt.throwOnFailure(object);
                        LiveWallpaperDetailsFragment.invokeLoadPages(LiveWallpaperDetailsFragment.this, LiveWallpaperDetailsFragment.this.getCurrentPage());
                        return Unit.INSTANCE;
                    }
                }

                public ResumeLoader(Continuation<? super ResumeLoader> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new ResumeLoader((Continuation) completion);
                }

                @Override
                public final Object invoke(CoroutineScope taskScope, Continuation<? super Unit> completion) {
                    return ((ResumeLoader) (Object) create(taskScope, completion)).invokeSuspend(Unit.INSTANCE);
                }
            }
            // Started in the fragment scope, so onDestroy's cancel also stops it.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResumeLoader(null));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping drops every pending preload; the resumePending flag set in onPause brings them
        // back on resume.
        VideoPreloader.cancelAll();

    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items and start position must be read first, because setupPager copies allItems into the
        // adapter.
        readArguments();
        setupPager();
    }

    public boolean resumePending = false;

    public final ArrayList<WallpaperItem> pageItems = new ArrayList<>();

    public final void setupPager() {
        // A kept adapter is reused if the view is created again, so its items are replaced rather
        // than duplicated.
        if (adapter == null) {
            adapter = new PrivacyCallbacks();
        }

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // pageItems is a separate copy, so later changes to allItems do not reach the adapter
        // until setup runs again.
        pageItems.clear();
        pageItems.addAll(allItems);
        adapter.setItems(pageItems);
        // Delayed by 50 ms after the items are set, and the jump to startPosition is made without
        // animation.
        binding.viewPager.postDelayed(() -> setViewPagerItem(this), 50);

        // Each call adds one more callback to the pager.
        registerPageChangeListener();
    }

    // Uses the primary URL, falling back to the secondary one; empty if neither is set.
    public final String getItemKey(WallpaperItem item) {
        String videoUrl = item.getVideoUrl();
        // Null and empty both count as missing. For example, a null video URL with fallback "b"
        // gives "b", and null with an empty fallback gives "".
        if (videoUrl == null || videoUrl.length() == 0) {
            videoUrl = item.getFallbackUrl();
        }
        if (videoUrl == null || videoUrl.length() == 0) {
            return "";
        }
        return videoUrl;
    }

    /**
     * Reused by every loadPages call and cleared at the start of each one.
     */
    public final ArrayList<PreloadRequest> pages = new ArrayList<>();

    public static final void setViewPagerItem(LiveWallpaperDetailsFragment fragment) {
        fragment.binding.viewPager.setCurrentItem(fragment.startPosition, false);
    }

    // Preloads up to two items starting at the given position; the item at the position itself gets priority -1.
    public final void loadPages(int position) {
        if (adapter == null) {
            return;
        }

        // Reads the adapter's own list, so preloads follow what the pager shows, not allItems.
        List<Object> all = adapter.getItems();
        if (all == null) {
            return;
        }
        int size = all.size();

        pages.clear();
        // getOrNull returns null past the end, so indexes from size upward add nothing. With size
        // 5, position 3 gives index 3 at priority -1 and index 4 at priority 3, then stops at two
        // requests. Position 4 adds one request and breaks at i == 5. Position 5 adds none.
        if (position <= size) {
            int i = position;
            while (pages.size() < 2) {

                Object rawItem = CollectionsKt.getOrNull(all, i);
                if (rawItem instanceof WallpaperItem) {
                    try {
                        // A request that throws while being built is skipped, and the loop moves
                        // on to the next index.
                        pages.add(new PreloadRequest(getItemKey((WallpaperItem) rawItem), i == position ? -1 : 3, false, 4, null));
                    } catch (Exception unused) {
                    }
                }

                // Stops at the end of the list even if fewer than two requests were collected.
                // Items that are not WallpaperItem are passed over.
                if (i == size) {
                    break;
                }
                i++;
            }
        }


        try {
            // The list may be empty here, and any exception from the preloader is swallowed.
            VideoPreloader.preload(pages);
        } catch (Exception unused2) {
        }
    }

    public static final void invokeLoadPages(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int position) {
        liveWallpaperDetailsFragment.loadPages(position);
    }


    /**
     * Scroll states reported since the last idle state, filled and cleared by the page callback.
     */
    public final List<Integer> scrollStates = new ArrayList<>();

    public final void loadPageAt(int position) {
        Object item;

        PrivacyCallbacks myPagerAdapter = adapter;
        // Does nothing when there is no adapter or no item at the position.
        if (myPagerAdapter != null && (item = myPagerAdapter.getItem(position)) != null) {
            currentPage = position;
            // Cancels the earlier preloads before the new ones for this position are queued.
            VideoPreloader.cancelAll();
            final class PageLoader extends SuspendLambda
                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                public int label;

                @Override
                public final Object invokeSuspend(Object object) {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    if (this.label != 0) {
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        ResultKt.throwOnFailure(object);
                        LiveWallpaperDetailsFragment.invokeLoadPages(LiveWallpaperDetailsFragment.this, position);
                        return Unit.INSTANCE;
                    }
                }

                public PageLoader(Continuation<? super PageLoader> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new PageLoader((Continuation) completion);
                }

                @Override
                public final Object invoke(CoroutineScope taskScope, Continuation<? super Unit> completion) {
                    return ((PageLoader) (Object) create(taskScope, completion)).invokeSuspend(Unit.INSTANCE);
                }
            }
            // Launched in a new main scope, so cancelling scope in onDestroy does not cancel this
            // preload job.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PageLoader(null));

            // The holder is bound with the item's cover and the same URL key used for preloading.
            if (item instanceof WallpaperItem) {
                PrivacyCallbacks pagerAdapter = adapter;
                if (pagerAdapter != null) {
                    AttributionInfo viewHolder = pagerAdapter.getViewHolder(position);
                    if (viewHolder != null) {
                        // The holder learns the resumed state before it is bound.
                        viewHolder.setResumed(isFragmentResumed());
                        viewHolder.bind(((WallpaperItem) item).getCover(), getItemKey((WallpaperItem) item), 0);
                    }
                }
            }
        }
    }

    public static final void dispatchPageChange(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int position) {
        liveWallpaperDetailsFragment.loadPageAt(position);
    }

    public static final FragmentLiveWallpaperDetailsBinding getBinding(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment) {
        return liveWallpaperDetailsFragment.binding;
    }

    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys leave startPosition at 0 and leave allItems unchanged.
            startPosition = arguments.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<String> paths = arguments.getStringArrayList(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (paths != null) {
                allItems.clear();
                for (String itemJson : paths) {
                    // Each string in the list is parsed as a JSON WallpaperItem, in list order.
                    allItems.add(JsonUtils.fromJson(itemJson, WallpaperItem.class));
                }
            }
        }
    }

    public final void refreshCurrentPage() {
        PrivacyCallbacks pagerAdapter = this.adapter;
        if (pagerAdapter != null) {
            FragmentLiveWallpaperDetailsBinding binding = this.binding;
            if (binding == null) {
                // Throws when the binding is not set, so the pager is never read without one.
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                binding = null;
            }
            // Uses the pager's own current item, which can differ from currentPage while a
            // selection is still posted.
            AttributionInfo viewHolder = pagerAdapter.getViewHolder(binding.viewPager.getCurrentItem());

            if (viewHolder != null) {
                viewHolder.setResumed(isFragmentResumed());
            }
        }
    }

    public final boolean isFragmentResumed() {
        return isResumed();
    }

    private final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * The isAdded check makes a posted call that runs after the fragment is detached do
         * nothing.
         */
        public static final void notifyPageChanged(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int position) {
            if (liveWallpaperDetailsFragment.isAdded()) {
                LiveWallpaperDetailsFragment.dispatchPageChange(liveWallpaperDetailsFragment, position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            scrollStates.add(state);
            // State 0 is ViewPager2's idle state. The list counts every state seen since the last
            // idle, then is cleared.
            if (state == 0) {
                if (scrollStates.size() == 2) {
                    getSelectedPage();
                }
                scrollStates.clear();
            }
        }

        @Override
        public void onPageSelected(
                int position) {
            super.onPageSelected(position);
            // selectedPage updates at once, but currentPage changes only when the posted call
            // runs.
            setSelectedPage(position);

            // Posted to the pager's message queue, so loading runs after the selection callback
            // returns.
            binding.viewPager.post(() -> notifyPageChanged(LiveWallpaperDetailsFragment.this, position));
        }
    }

    public final void registerPageChangeListener() {
        // A new callback instance is created on every call.
        binding.viewPager.registerOnPageChangeCallback(new PageChangeListener());
    }

    public final List<Integer> getScrollStates() {
        return this.scrollStates;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setSelectedPage(int value) {
        this.selectedPage = value;
    }

    public final int getSelectedPage() {
        return this.selectedPage;
    }
}
