/*
 * Builds a share picture from the ShareWallpaperData passed in through newInstance. onViewCreated
 * reads the arguments and copies the author, description, image URLs, page type and parsed ratio
 * out of its AiDrawRecord pages into fields, then fills the layout from those fields. The page
 * type picks between showing the description text and showing an emoji grid driven by
 * EmojiViewModel, and the ratio picks which of three paired-image layouts, or the single
 * imageView, receives the Glide loads. When the host activity is a BuildShareWallpaperActivity, it
 * is handed either a null result or the root view to capture. Every view lookup goes through
 * findView, whose cache lasts for one view hierarchy and is emptied in onDestroyView.
 */
package app.taldetro.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velrevo.share.BuildShareWallpaperActivity;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.view.adapter.MultiTypeAdapter;
import app.taldetro.viewmodel.EmojiViewModel;
import core.common.R;
import common.core.binder.EmojiItemBinder;
import app.core.record.AiDrawRecord;
import common.core.share.PictureRatio;
import common.core.share.ShareWallpaperData;
import ui.loadmore.BaseFragment;
import common.emoji.model.Emoji;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The fields below are filled in onViewCreated and read by the rest of the class, so they hold
 * meaningful values only after that call has run.
 */
public final class EmojiPickerFragment extends BaseFragment {
    public String originUrl;
    public String author;
    /**
     * Holds the work's ratio string parsed as an integer; an absent or non-numeric ratio leaves it
     * null, and then no ratio layout is shown.
     */
    public Integer type;
    public String pictureUrl;
    public String description;
    /**
     * When true, the paired layouts are used even if pictureUrl is set, and with neither URL
     * present the fragment stops early with a null result.
     */
    public boolean isMultiple;
    /**
     * Holds pages.getType(); 0 selects the description text and 1 the emoji grid in onViewCreated.
     */
    public Integer photoId;
    public ShareWallpaperData shareInfo;
    public EmojiViewModel viewModel;
    /**
     * Created with the fragment and given its binder in the constructor, so it is ready before
     * initView attaches it to the recycler view.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public static final Companion companion = new Companion(null);
    public EmojiPickerFragment() {
        // The binder's callback only checks that its argument is non-null and returns Unit, so no
        // further action is taken for an item here.
        adapter.register(Emoji.class, new EmojiItemBinder((emoji) -> {
            Intrinsics.checkNotNullParameter(emoji, "it");
            return Unit.INSTANCE;
        }));
    }
    public static final class Companion {

        public Companion() {
        }

        /**
         * Both values go into the arguments Bundle, which is kept with the fragment, so
         * onViewCreated reads them back from there rather than from constructor parameters.
         */
        public final Fragment newInstance(boolean isMultiple, ShareWallpaperData statusView) {
            EmojiPickerFragment fragment = new EmojiPickerFragment();
            Bundle args = new Bundle();
            args.putSerializable("intentKeyIsMultiple", isMultiple);
            args.putSerializable("intentKeyShareInfo", statusView);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // Falls back to false when the key is absent.
            isMultiple = args.getBoolean("intentKeyIsMultiple", false);
            Serializable value = args.getSerializable("intentKeyShareInfo");
            // A missing or non-StatusView value leaves shareInfo null, so every field below stays
            // at its previous value.
            shareInfo = value instanceof ShareWallpaperData ? (ShareWallpaperData) value : null;
        }
        // Each value below becomes null whenever pages, or the nested Picture or Work, is null, so
        // a record without pages sets only author.
        if (shareInfo != null) {
           author = shareInfo.getContent();
           AiDrawRecord pages = shareInfo.getPages();
           description = pages == null ? null : pages.getContent();
            String url ;
            AiDrawRecord pages1 = shareInfo.getPages();
            AiDrawRecord.Picture item;
            if (pages1 != null && (item = pages1.getPicture()) != null) {
                url = item.getUrl();
            } else {
                url = null;
            }
            this.pictureUrl = url;
            AiDrawRecord pages2 = shareInfo.getPages();
            AiDrawRecord.Work model;
            if (pages2 != null && (model = pages2.getWork()) != null) {
                url = model.getImageUrl();
            } else {
                url = null;
            }
                originUrl = url;
            AiDrawRecord pages3 = shareInfo.getPages();
            // For example, a page whose getType() returns 1 gives photoId 1, which later shows the
            // emoji grid.
            photoId = pages3 == null ? null : Integer.valueOf(pages3.getType());
            AiDrawRecord pages4 = shareInfo.getPages();
            AiDrawRecord.Work model1;
            String title;
            if (pages4 != null && (model1 = pages4.getWork()) != null && (title = model1.getRatio()) != null) {
                // toIntOrNull gives null for non-numeric text, so "12" yields 12 while "" or
                // "wide" yield null.
                type = StringsKt.toIntOrNull(title);
            } else {
                type = null;
            }
        }
        Integer pageType = photoId;

        // A null photoId, or any value other than 0 and 1, shows neither the description nor the
        // grid.
        if (pageType != null && pageType == 0) {
            ((AppCompatTextView) findView(R.id.description)).setText(description);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findView(R.id.description);
            appCompatTextView.setVisibility(View.VISIBLE);
        } else if (pageType != null && pageType == 1) {
            initView();
        }
        // A null or empty author leaves authorTv with whatever text the layout gives it.
        boolean noAuthor = author == null || author.length() == 0;

        if (!noAuthor) {
            ((AppCompatTextView) findView(R.id.authorTv)).setText(Intrinsics.stringPlus("@ ", author));
        }
        // Multiple selection with neither image available: report an empty result
        if (isMultiple && (pictureUrl == null || pictureUrl.length() == 0) && (originUrl == null || originUrl.length() == 0)) {
                // This branch always returns, so no image is loaded and captureViewResult is never reached.
                // The null result is delivered only when the host is a
                // BuildShareWallpaperActivity.
                FragmentActivity fragmentActivity = getActivity();
            BuildShareWallpaperActivity buildShareWallpaperActivity = null;

                if (fragmentActivity instanceof BuildShareWallpaperActivity) {
                    buildShareWallpaperActivity = (BuildShareWallpaperActivity) fragmentActivity;
                }
                if (buildShareWallpaperActivity != null) {
                    buildShareWallpaperActivity.callbackResult(null);
                    return;
                }
                return;
        }
        Integer ratio = type;

        // Each ratio branch follows the same rule: the paired layout gets the origin and picture
        // images when isMultiple is set or pictureUrl is empty, and otherwise only pictureUrl goes
        // into the single imageView. A ratio matching none of the three values loads no image.
        if (ratio != null && ratio == PictureRatio.SQUARE.getValue()) {
            if (isMultiple || pictureUrl == null || pictureUrl.length() == 0) {
                Glide.with(this).load(originUrl).into((AppCompatImageView) findView(R.id.square_origin_img));
                Glide.with(this).load(this.pictureUrl).into((AppCompatImageView) findView(R.id.square_img));
                ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.square_layout);
                constraintLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) findView(R.id.imageView);
                imageView.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(this.pictureUrl).into((ImageView) findView(R.id.imageView));
                ImageView imageView2 = (ImageView) findView(R.id.imageView);
                imageView2.setVisibility(View.VISIBLE);
            }
        } else if (ratio != null && ratio == PictureRatio.VERTICAL.getValue()) {
            if (isMultiple || pictureUrl == null || pictureUrl.length() == 0) {
                    Glide.with(this).load(originUrl).into((AppCompatImageView) findView(R.id.vertical_origin_img));
                    Glide.with(this).load(this.pictureUrl).into((AppCompatImageView) findView(R.id.vertical_img));
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) findView(R.id.vertical_layout);
                    constraintLayout2.setVisibility(View.VISIBLE);
                    ImageView imageView3 = (ImageView) findView(R.id.imageView);
                    imageView3.setVisibility(View.GONE);
                } else {
                Glide.with(this).load(this.pictureUrl).into((ImageView) findView(R.id.imageView));

                    ImageView imageView4 = (ImageView) findView(R.id.imageView);
                imageView4.setVisibility(View.VISIBLE);
            }
        } else if (ratio != null && ratio == PictureRatio.LANDSCAPE.getValue()) {
            if (isMultiple || pictureUrl == null || pictureUrl.length() == 0) {
                Glide.with(this).load(originUrl).into((AppCompatImageView) findView(R.id.landscape_origin_img));
                    Glide.with(this).load(pictureUrl).into((AppCompatImageView) findView(R.id.landscape_img));
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) findView(R.id.landscape_layout);
                    constraintLayout3.setVisibility(View.VISIBLE);
                    ImageView imageView5 = (ImageView) findView(R.id.imageView);
                    imageView5.setVisibility(View.GONE);
                } else {
                Glide.with(this).load(this.pictureUrl).into((ImageView) findView(R.id.imageView));

                    ImageView imageView6 = (ImageView) findView(R.id.imageView);
                imageView6.setVisibility(View.VISIBLE);
            }
        }
        // Reached only when isMultiple is false or at least one URL is present; the whole
        // rootView, with the text and image requests set above, is passed to the host to capture.
        FragmentActivity fragmentActivity = getActivity();
            BuildShareWallpaperActivity buildShareWallpaperActivity = null;

            if (fragmentActivity instanceof BuildShareWallpaperActivity) {
                buildShareWallpaperActivity = (BuildShareWallpaperActivity) fragmentActivity;
            }
            if (buildShareWallpaperActivity != null) {
            ConstraintLayout constraintLayout4 = (ConstraintLayout) findView(R.id.rootView);
                Intrinsics.checkNotNullExpressionValue(constraintLayout4, "rootView");
                buildShareWallpaperActivity.captureViewResult(constraintLayout4);
            }
    }
    public final void initView() {
        // ViewModelProvider(this) scopes the view model to this fragment, so a recreated view in
        // the same fragment gets the same instance.
        EmojiViewModel emojiViewModel = new ViewModelProvider(this).get(EmojiViewModel.class);
        Intrinsics.checkNotNullExpressionValue(emojiViewModel, "ViewModelProvider(this)[\u2026ojiViewModel::class.java]");
        this.viewModel = emojiViewModel;
            RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        ((RecyclerView) findView(R.id.recycler_view)).setAdapter(this.adapter);
        final FragmentActivity fragmentActivity = getActivity();

            // Without an activity, the grid gets no layout manager, no observer and no attach
            // call, though it stays visible with the adapter set.
            if (fragmentActivity != null) {
                ((RecyclerView) findView(R.id.recycler_view)).setLayoutManager(new GridLayoutManager(fragmentActivity, 12));

                EmojiViewModel emojiViewModel2 = this.viewModel;
            if (emojiViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
                // Each emission rebuilds the adapter list through updateList, using this view
                // as lifecycle owner.
                emojiViewModel2.getData().observe(getViewLifecycleOwner(), (emojis -> {
                    updateList(this, emojis);
                }));
                EmojiViewModel emojiViewModel3 = this.viewModel;
                if (emojiViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Called only after the observer has been registered, and only with a non-null
                // activity.
                emojiViewModel3.attach(fragmentActivity);
            }
    }
    // Refreshes the adapter with the emojis matching the description
    public static final void updateList(EmojiPickerFragment emojiPickerFragment, List<Emoji> emojis) {
        // The list shown is not the emitted one: the adapter receives
        // viewModel.getList(description) instead, and a null description leaves the adapter as it
        // was.
        if (emojiPickerFragment.description != null) {
            if (emojiPickerFragment.viewModel != null) {
                List<Emoji> emojiList = emojiPickerFragment.viewModel.getList(emojiPickerFragment.description);
                emojiPickerFragment.adapter.setData2(emojiList);
                // Redraws every row, since the whole list has been replaced.
                emojiPickerFragment.adapter.notifyDataSetChanged();
                return;
            }
            // Reached only if viewModel was never assigned; initView assigns it before registering
            // the observer that calls this method.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // layout resource id
        setLayout(R.layout.fragment_share_emoji_picture);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps findView from returning views of the destroyed hierarchy
        // after the view is created again.
        clearViews();
    }
    /**
     * Keyed by view id; holds only views found while a view hierarchy existed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public void clearViews() {
        viewCache.clear();
    }
    // Looks up a view by id, caching found views
    public View findView(int id) {
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone, getView is null, and the lookup returns
            // null without caching anything.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // Ids that are not found are not cached, so a later call searches the hierarchy again.
            if (view != null) {
                this.viewCache.put(Integer.valueOf(id), view);
                return view;
            }
        }
        return view;
    }
}
