/*
 * Shows the category list for one creation option and opens the matching create screen when a
 * category is tapped. The option arrives as a serializable intent extra under "extra_data" and is
 * read in onCreate. initViews then gets the view model, passes the option to it, sets the title
 * and attaches the adapter. observeData then shows placeholder rows and observes the categories;
 * each emitted list replaces the rows, with one CreateItem always added at the end. Binders call
 * back into loadMore, refresh, reLoad and onItemClick through small function objects that hold
 * this activity as their receiver.
 */
package cn.velrevo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.preview.binder.CategoryItemHolder;
import app.preview.binder.ClassifyInfoBinder;
import app.preview.binder.CreateItemBinder;
import app.preview.binder.LoadMoreBinder;
import app.preview.binder.RefreshBinder;
import app.preview.binder.ReloadBinder;
import app.preview.classify.ClassifyInfo;
import app.preview.create.CreateOption;
import app.preview.model.CategoryItem;
import app.preview.model.CreateItem;
import app.preview.model.LoadMoreItem;
import app.preview.model.RefreshItem;
import app.preview.model.ReloadItem;
import app.preview.viewmodel.CategoryViewModel;
import app.view.adapter.BaseBinderAdapter;
import app.view.adapter.MultiTypeAdapter;
import app.wallpaper.ui.BaseActivity2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分类列表
 */
public final class CreateCategoryActivity extends BaseActivity2 {

    /**
     * Entry point other screens use to open this one; Companion refers to the same Launcher
     * instance.
     */
    public static final Launcher companion = new Launcher(null);
    public static final Launcher Companion = companion;
    /**
     * Created once and appended after every list in applyCategories, so the same instance is
     * always the last row.
     */
    public final CreateItem createItem = new CreateItem();

    /**
     * Stays null when the intent carries no CreateSwitch under "extra_data"; the title then gets
     * null and onItemClick usually takes its final picture branch.
     */
    public CreateOption.CreateSwitch extraData;

    public final MultiTypeAdapter adapter;
    /**
     * Assigned in initViews; loadMore, refresh, reLoad and observeData throw an
     * uninitialized-property exception if it is still null.
     */
    public CategoryViewModel viewModel;

    /**
     * The adapter picks a binder by the class of each item, so every row type put into the list
     * must be registered here first.
     */
    public CreateCategoryActivity() {
        MultiTypeAdapter categoryAdapter = new MultiTypeAdapter();
        categoryAdapter.register(ClassifyInfo.class, new ClassifyInfoBinder(new OnItemClickReference(this)));
        categoryAdapter.register(CreateItem.class, new CreateItemBinder());
        categoryAdapter.register(ReloadItem.class, new ReloadBinder(new ReLoadReference(this)));
        categoryAdapter.register(RefreshItem.class, new RefreshBinder(new RefreshReference(this)));
        categoryAdapter.register(LoadMoreItem.class, new LoadMoreBinder(new LoadMoreReference(this)));
        categoryAdapter.register(CategoryItem.class, new CategoryItemHolder());
        this.adapter = categoryAdapter;
        new LinkedHashMap();
    }

    /**
     * get create page param
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The instanceof check means a missing or differently typed extra leaves extraData null
        // instead of failing.
        Object serializableExtra = intent.getSerializableExtra("extra_data");
        if (serializableExtra instanceof CreateOption.CreateSwitch) {
            this.extraData = (CreateOption.CreateSwitch) serializableExtra;
        }
        // Order matters: initViews assigns viewModel and hands it extraData, and observeData reads
        // viewModel, so calling observeData first would throw.
        initViews();
        observeData();

    }

    /**
     * Puts two empty CategoryItem rows in place as placeholders; applyCategories replaces them
     * when data arrives.
     */
    public final void resetList() {
        this.adapter.getItems().clear();
        BaseBinderAdapter categoryAdapter = this.adapter;
        List<Object> arrayList = new ArrayList<>();
        arrayList.add(new CategoryItem());
        arrayList.add(new CategoryItem());
        // Sets a fresh list rather than filling the one just cleared.
        categoryAdapter.setItems(arrayList);
        this.adapter.notifyDataSetChanged();

    }

    public final void initViews() {
        // ViewModelProvider(this) returns the same CategoryViewModel for this activity across
        // configuration changes, so the extra is set again on an instance that may already hold
        // data.
        ViewModel viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[…oryViewModel::class.java]");
        CategoryViewModel categoryViewModel = (CategoryViewModel) viewModel;
        this.viewModel = categoryViewModel;
        if (categoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            categoryViewModel.setExtraData(this.extraData);
            TextView textView = findViewById(R.id.a2z);
            // The title view is optional in the layout; the RecyclerView below is used without a
            // null check and must exist.
            if (textView != null) {
                CreateOption.CreateSwitch createSwitch = this.extraData;
                textView.setText(createSwitch != null ? createSwitch.getName() : null);
            }
            RecyclerView recyclerView = findViewById(R.id.wo);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(this.adapter);
            return;
        }
    }

    public final void loadMore() {
        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            // New rows reach the adapter only through the observer registered in observeData.
            categoryViewModel.getCategories();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
    }

    public final void observeData() {
        resetList();
        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            // The observer follows this activity's lifecycle and hands each emitted list to
            // applyCategories.
            categoryViewModel.getCategories().observe(this, list -> applyCategories(this, list));
        }
    }

    public final void refresh() {
        // Placeholders are shown before the view model is asked to refresh, so the old rows vanish
        // at once.
        resetList();
        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            categoryViewModel.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
    }

    /**
     * Opens the create screen that matches the type of the current category.
     */
    public final void onItemClick(ClassifyInfo item) {
        // Any null link in the chain (no extra, no category) leaves type null.
        String type = null;
        CreateOption.CreateSwitch createSwitch = this.extraData;
        if (createSwitch != null) {
            CreateOption.Category category = createSwitch.getCategory();
            if (category != null) {
                type = category.getType();
            }
        }
        // areEqual is null-safe, so a null type matches none of these unless a TYPE constant is
        // itself null.
        if (Intrinsics.areEqual(type, CreateOption.Companion.getTYPE_ONE())) {
            // Only the picture and voice screens receive the tapped item. Taldetro gets an empty
            // string.
            EmojiCreateActivity.Companion.startActivity(this);
        } else if (Intrinsics.areEqual(type, CreateOption.Companion.getTYPE_TWO())) {
            PictureCreateActivity.Companion.startActivity(this, item);
        } else if (Intrinsics.areEqual(type, CreateOption.Companion.getTYPE_THREE())) {
            CreateVoiceActivity.Companion.startActivity(this, item);
        } else if (Intrinsics.areEqual(type, CreateOption.Companion.getTYPE_FOUR())) {
            TaldetroCreateActivity.Companion.startActivity(this, "");
        } else {
            // Any other type, including null, opens the picture screen exactly like TYPE_TWO.
            PictureCreateActivity.Companion.startActivity(this, item);
        }
    }

    public final void reLoad() {
        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            categoryViewModel.reLoad();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
    }


    /**
     * Static bridges let the reference classes below call instance methods on their stored
     * receiver.
     */
    public static final void invokeReLoad(CreateCategoryActivity createCategoryActivity) {
        createCategoryActivity.reLoad();
    }

    public static final void invokeRefresh(CreateCategoryActivity createCategoryActivity) {
        createCategoryActivity.refresh();
    }

    public static final void invokeLoadMore(CreateCategoryActivity createCategoryActivity) {
        createCategoryActivity.loadMore();
    }

    public static final void invokeOnItemClick(CreateCategoryActivity createCategoryActivity, ClassifyInfo item) {
        createCategoryActivity.onItemClick(item);
    }

    /**
     * Example: a list of three ClassifyInfo gives four rows, the three plus createItem; an empty
     * list leaves only createItem. A null list makes the not-null check throw before any rows are
     * added, though the old rows are already cleared.
     */
    public static final void applyCategories(CreateCategoryActivity createCategoryActivity, List list) {
        Intrinsics.checkNotNullParameter(createCategoryActivity, "this$0");
        createCategoryActivity.adapter.getItems().clear();
        List<Object> items = createCategoryActivity.adapter.getItems();
        Intrinsics.checkNotNullExpressionValue(list, "list");
        items.addAll(list);
        createCategoryActivity.adapter.getItems().add(createCategoryActivity.createItem);
        createCategoryActivity.adapter.notifyDataSetChanged();
    }



    /**
     * Builds the intent that onCreate reads; the key here must match the one used there.
     */
    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Both arguments must be non-null, or the parameter checks throw before any intent is
         * built.
         */
        public final void startActivity(Context context, CreateOption.CreateSwitch createSwitch) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(createSwitch, "createSwitch");
            Intent intent = new Intent(context, CreateCategoryActivity.class);
            intent.putExtra("extra_data", createSwitch);
            context.startActivity(intent);
        }

        /**
         * Only delegates to the no-argument constructor; the static fields are built through it
         * with null.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The layout must hold the RecyclerView wo; a2z is optional.
     */
    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    /**
     * Wraps loadMore as a no-argument Kotlin function for LoadMoreBinder; invoke returns
     * Unit.INSTANCE as Function0 requires.
     */
    private static final class LoadMoreReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public Object invoke() {
            callLoadMore();
            return Unit.INSTANCE;
        }

        public final void callLoadMore() {
            CreateCategoryActivity.invokeLoadMore((CreateCategoryActivity) this.receiver);
        }

        /**
         * Arity 0, with this activity stored as receiver and cast back in callLoadMore.
         */
        LoadMoreReference(Object receiver) {
            super(0, receiver, CreateCategoryActivity.class, "loadMore", "loadMore()V", 0);
        }
    }

    /**
     * Same pattern for refresh, passed to RefreshBinder.
     */
    private static final class RefreshReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public Object invoke() {
            callRefresh();
            return Unit.INSTANCE;
        }

        public final void callRefresh() {
            CreateCategoryActivity.invokeRefresh((CreateCategoryActivity) this.receiver);
        }

        RefreshReference(Object receiver) {
            super(0, receiver, CreateCategoryActivity.class, "refresh", "refresh()V", 0);
        }
    }

    /**
     * One-argument function for ClassifyInfoBinder; the argument is cast to ClassifyInfo, so any
     * other type throws ClassCastException and null fails the parameter check.
     */
    private static final class OnItemClickReference extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object item) {
            callOnItemClick((ClassifyInfo) item);
            return Unit.INSTANCE;
        }

        public final void callOnItemClick(ClassifyInfo item) {
            Intrinsics.checkNotNullParameter(item, "item");
            CreateCategoryActivity.invokeOnItemClick((CreateCategoryActivity) this.receiver, item);
        }

        OnItemClickReference(Object receiver) {
            super(1, receiver, CreateCategoryActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
        }
    }

    /**
     * Same pattern for reLoad, passed to ReloadBinder.
     */
    private static final class ReLoadReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public Object invoke() {
            callReLoad();
            return Unit.INSTANCE;
        }

        public final void callReLoad() {
            CreateCategoryActivity.invokeReLoad((CreateCategoryActivity) this.receiver);
        }

        ReLoadReference(Object receiver) {
            super(0, receiver, CreateCategoryActivity.class, "reLoad", "reLoad()V", 0);
        }
    }

}
