/*
 * Runs an emoji picker: a ViewPager2 of emoji grid pages fed by an activity-scoped EmojiViewModel,
 * a horizontal category strip kept in step with the pager, and a progress bar that shows how far
 * through the pages the user is. onCreateView inflates the binding, builds both adapters, observes
 * the page list and posts a delayed span-count measurement that then asks the view model to load
 * pages. Each emission of the page list refills both adapters and selects the first category. Page
 * swipes move the category selection, category taps move the pager, and emoji taps go to the
 * shared BaseActivity view model.
 */
package com.ixlefen.picker;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.emoji.delegate.NestedGridBinder;
import app.emoji.delegate.SelectableTextItem;
import app.emoji.model.NestedGridItem;
import com.ixlefen.entity.StatusBarHelper;
import com.ixlefen.ui.databinding.TaldetroInfo;
import app.creating.viewmodel.BaseActivity;
import app.creating.viewmodel.EmojiViewModel;
import app.view.adapter.MultiTypeAdapter;
import com.vanniktech.emoji.emoji.Emoji;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiPickerFragment extends Fragment {

  /**
   * Built at construction so the grid pages route each emoji tap through OnItemViewClickReference
   * to onItemViewClick.
   */
  public NestedGridBinder pageBinder = new NestedGridBinder(
      new OnItemViewClickReference(
          this));

  public EmojiViewModel emojiViewModel;
  /**
   * Category whose chip is shown selected; onCategoriesChanged sets it, the page callback replaces
   * it, and onEmojiCategoryClick compares taps against it.
   */
  public StatusBarHelper currentEmojiGroupBean;
  public MultiTypeAdapter viewPagerAdapter;
  public MultiTypeAdapter categoryAdapter;
  public TaldetroInfo binding;
  public BaseActivity showViewModel;
  /**
   * Static, so it is shared by every instance and read through getSpanCount; updateSpanCount
   * lowers it to fit the measured height, capped at 8.
   */
  public static int spanCount = 8;
  public static final AppBarScrollListener Companion = new AppBarScrollListener(null);

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater,
        "inflater");

    // Must run before initViewModels, which reads views from the binding.
    TaldetroInfo inflate = TaldetroInfo.inflate(inflater);
    Intrinsics.checkNotNullExpressionValue(inflate,
        "inflate(inflater)");
    binding = inflate;
    initViewModels();

    // The adapters exist by now, so onCategoriesChanged can fill them on the first emission.
    observeEmojiViewModel();

    postSpanUpdate();

    ConstraintLayout root = binding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root,
        "binding.root");
    return root;
  }

  public final void updateProgress(int pagePosition) {
    // Page position as a percentage of the page count, e.g. position 3 of 12 pages gives 3 * 1.0 /
    // 12 = 0.25, stored as 25; the float keeps the fraction from truncating to 0 before scaling.
    int progress = (int) (100 * (pagePosition * 1.0f / viewPagerAdapter.getItems()
        .size()));
    binding.layoutEmoji.progressBar.setProgress(
        progress);
  }

  public final void onItemViewClick(Emoji emoji) {
    BaseActivity baseActivity = this.showViewModel;


    if (baseActivity == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "showViewModel");
    }
    // Hands the tapped emoji to the activity-scoped view model, so observers outside this fragment
    // receive the choice.
    baseActivity.selectEmoji(emoji);
  }

  public final void observeEmojiViewModel() {
    EmojiViewModel emojiViewModel = this.emojiViewModel;
    if (emojiViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "emojiViewModel");
    }
    // Observed with this fragment's view as lifecycle owner, so the observer goes with the view.
    emojiViewModel.getEmojis()
        .observe(this.getViewLifecycleOwner(), new Observer() {
          @Override
          public void onChanged(Object o) {
            EmojiPickerFragment.onCategoriesChanged(
                EmojiPickerFragment.this,
                (List) o);
          }
        });
  }

  public final void onEmojiCategoryClick(StatusBarHelper category) {
    // Reference comparison: a tap on the chip that is already selected does nothing.
    if (this.currentEmojiGroupBean == category) {
      return;
    }

    // Jumps without animation to the category's first page; the page callback then updates the
    // selection and progress.
    binding.layoutEmoji.viewPager2View.setCurrentItem(
        category.getPosition(),
        false);
  }

  public final void postSpanUpdate() {
    // The delay gives layout time to run; before layout, getHeight returns 0 and updateSpanCount
    // would work from zero heights.
    handler.postDelayed(
        updateSpanRunnable,
        300L);
  }

  public final Handler handler = new Handler(
      Looper.getMainLooper());

  public final Runnable updateSpanRunnable = () -> updateSpanCount(
      EmojiPickerFragment.this);

  public final void initViewModels() {
    // Both view models come from the activity's ViewModelProvider, so other fragments of the same
    // activity share these instances.
    ViewModel viewModel = new ViewModelProvider(
        this.requireActivity()).get(BaseActivity.class);
    Intrinsics.checkNotNullExpressionValue(viewModel,
        "ViewModelProvider(requir\u2026howViewModel::class.java]");
    this.showViewModel = (BaseActivity) viewModel;
    viewModel = new ViewModelProvider(
        this.requireActivity()).get(EmojiViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel,
        "ViewModelProvider(requir\u2026ojiViewModel::class.java]");
    this.emojiViewModel = (EmojiViewModel) viewModel;
    ViewPager2 viewPager2 = binding.layoutEmoji.viewPager2View;
    Intrinsics.checkNotNullExpressionValue(viewPager2,
        "binding.layoutEmoji.viewPager2View");
    this.viewPagerAdapter = new MultiTypeAdapter();
    this.viewPagerAdapter.register(
        NestedGridItem.class,
        this.pageBinder);
    MultiTypeAdapter multiTypeAdapter = this.viewPagerAdapter;
    if (multiTypeAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "viewPagerAdapter");
    }
    viewPager2.setAdapter(
        multiTypeAdapter);
    viewPager2.registerOnPageChangeCallback(
        this.pageChangeCallback);
    RecyclerView recyclerView = binding.layoutEmoji.categoryRecyclerView;
    Intrinsics.checkNotNullExpressionValue(recyclerView,
        "binding.layoutEmoji.categoryRecyclerView");
    this.categoryAdapter = new MultiTypeAdapter();
    this.categoryAdapter.register(
        StatusBarHelper.class,
        new SelectableTextItem(
            new OnEmojiCategoryClickReference(
                this)));
    // Orientation 0 is horizontal, which gives a single scrolling row of category chips.
    recyclerView.setLayoutManager(
        new LinearLayoutManager(
            this.requireContext(),
            0,
            false));
    multiTypeAdapter = this.categoryAdapter;
    if (multiTypeAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "categoryAdapter");
    }
    recyclerView.setAdapter(
        multiTypeAdapter);
    MultiTypeAdapter multiTypeAdapter2 = this.categoryAdapter;
    if (multiTypeAdapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "categoryAdapter");
    }
    // The category list starts empty until onCategoriesChanged fills it.
    multiTypeAdapter2.getItems()
        .clear();
  }

  public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
    @Override
    public void onPageSelected(int position) {
      super.onPageSelected(position);
      // Passes position + 1 so the last page reaches 100, e.g. index 11 of 12 pages gives 12 / 12.
      updateProgress(position + 1);
      // Only search for a new category when the page lies outside the current one
      if (currentEmojiGroupBean.getPosition() > position
          || currentEmojiGroupBean.getSize() < position) {
        EmojiViewModel emojiViewModel = getEmojiViewModel(EmojiPickerFragment.this);
        if (emojiViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              "emojiViewModel");
        }
        List<StatusBarHelper> categories = emojiViewModel.getCategories();

        int size = categories.size();
        // Picks the first category, in list order, whose getSize() is at least the page position,
        // e.g. bounds 10 and 25 with position 12 select the second; if none matches, the selection
        // stays as it was.
        for (int index = 0; index < size; index++) {
          StatusBarHelper bean = categories.get(index);
          if (bean.getSize() >= position) {
            currentEmojiGroupBean.setSelected(
                false);
            bean.setSelected(
                true);
            currentEmojiGroupBean = bean;
            // A full refresh redraws both the old and the new chip with their new selected state.
            categoryAdapter.notifyDataSetChanged();
            return;
          }
        }
      }
    }
  };

  public static final void onCategoriesChanged(EmojiPickerFragment fragment, List pageList) {

    // Clears before adding, so each emission fully defines the page list.
    fragment.viewPagerAdapter.getItems()
        .clear();
    List items2 = fragment.viewPagerAdapter.getItems();

    Intrinsics.checkNotNullExpressionValue(pageList,
        "pageList");
    items2.addAll(pageList);
    fragment.viewPagerAdapter.notifyDataSetChanged();
    // With one page or none there is no progress to show; INVISIBLE keeps the bar's space, so the
    // measured heights stay the same.
    if (pageList.size() > 1) {
      fragment.binding.layoutEmoji.progressBar.setVisibility(View.VISIBLE);
      fragment.updateProgress(1);
    } else {
      fragment.binding.layoutEmoji.progressBar.setVisibility(View.INVISIBLE);
    }

    EmojiViewModel emojiViewModel = fragment.emojiViewModel;
    if (emojiViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "emojiViewModel");
    }
    List categories = emojiViewModel.getCategories();
    fragment.categoryAdapter.getItems().clear();
    fragment.categoryAdapter.getItems()
        .addAll(categories);
    // Categories must hold at least one entry, since index 0 is read unconditionally; the first
    // category starts selected to match page 0.
    Object item = categories.get(0);

    StatusBarHelper bean = (StatusBarHelper) item;
    bean.setSelected(
        true);
    fragment.currentEmojiGroupBean = bean;
    fragment.categoryAdapter.notifyDataSetChanged();
  }

  public static final void updateSpanCount(EmojiPickerFragment fragment) {

    int containerHeight = fragment.binding.getRoot()
        .getHeight();

    // Height left for the grid after the category strip and the progress bar, e.g. 900 - 100 - 20
    // = 780 pixels.
    int remainingHeight = containerHeight - fragment.binding.layoutEmoji.categoryRecyclerView.getHeight() - fragment.binding.layoutEmoji.progressBar.getHeight();

    Resources res = fragment.requireContext().getResources();

    int size = res.getDimensionPixelSize(
        2131165362);

    // Integer division counts the whole cells of the dimension resource's pixel size that fit,
    // e.g. 780 / 60 = 13, which the next line caps to 8.
    int spanCount = remainingHeight / size;

    EmojiPickerFragment.spanCount = spanCount > 8 ? 8 : spanCount;

    EmojiViewModel emojiViewModel = fragment.emojiViewModel;
    if (emojiViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          "emojiViewModel");
    }

    Context requireContext = fragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(requireContext,
        "requireContext()");
    // Pages are requested only after the static span count has been updated.
    emojiViewModel.loadPages(
        requireContext);
  }

  public static final int getSpanCount() {
    return spanCount;
  }

  /**
   * These static accessors let the anonymous page callback and the function-reference classes
   * reach this fragment's members.
   */
  public static final MultiTypeAdapter getCategoryAdapter(EmojiPickerFragment fragment) {
    return fragment.categoryAdapter;
  }

  public static final StatusBarHelper getCurrentEmojiGroupBean(EmojiPickerFragment fragment) {
    return fragment.currentEmojiGroupBean;
  }

  public static final void onEmojiCategoryClick(EmojiPickerFragment fragment, StatusBarHelper category) {
    fragment.onEmojiCategoryClick(category);
  }

  public static final void setCurrentEmojiGroupBean(EmojiPickerFragment fragment, StatusBarHelper category) {
    fragment.currentEmojiGroupBean = category;
  }

  public static final void onItemViewClick(EmojiPickerFragment fragment, Emoji emoji) {
    fragment.onItemViewClick(emoji);
  }

  public static final EmojiViewModel getEmojiViewModel(EmojiPickerFragment fragment) {
    return fragment.emojiViewModel;
  }

  public static final void updateProgress(EmojiPickerFragment fragment, int pagePosition) {
    fragment.updateProgress(pagePosition);
  }

  public void clearViewCache() {
    this.viewCache.clear();
  }

  public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
    // The span update posted in onCreateView must not run for a destroyed view.
    handler.removeCallbacks(updateSpanRunnable);
  }

  /**
   * Companion helper that reads the shared span count and creates fragment instances.
   */
  public static final class AppBarScrollListener {

    public final int getSpanCount() {
      return EmojiPickerFragment.getSpanCount();
    }

    public final int getItemWidth() {
      // Eight per span, e.g. the default 8 spans give 64.
      return this.getSpanCount() * 8;
    }

    public final EmojiPickerFragment createFragment() {
      return new EmojiPickerFragment();
    }

    public AppBarScrollListener() {
    }

    /**
     * Delegates to the no-argument constructor; the marker is not read, and Companion passes null.
     */
    public AppBarScrollListener(DefaultConstructorMarker marker) {
      this();
    }

  }
}
