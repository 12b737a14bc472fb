/*
 * Shows a vertical list of categories for one creation kind and opens the matching create screen
 * when a category is tapped. Callers launch it through Companion.startActivity, which puts an
 * Emoji.CreateSwitch under "extra_data". onCreate unpacks it. initViewModel then hands it to a
 * CreateVoiceCategoryViewModel, sets the title and attaches the adapter. observeData shows two
 * DefaultItem placeholders until the view model's category LiveData delivers; each delivery
 * rebuilds the list as the categories plus the trailing addItem. The viewModel field is assigned
 * only in initViewModel, so fetchCategories, observeData, refresh and release must run after that
 * call.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.wallpaper.ui.BaseToolbarActivity;
import app.creating.view.adapter.BaseMultiTypeAdapter;
import app.view.adapter.MultiTypeAdapter;
import app.creating.viewmodel.CreateVoiceCategoryViewModel;
import com.ai.data.ClassifyInfo;
import com.ai.delegate.AiDrawRecordBinder;
import com.ai.delegate.TaldetroInfo;
import app.emoji.delegate.ImageCardItem;
import app.view.adapter.ItemBinder;
import com.ai.delegate.Stats;
import com.ai.delegate.ToastUtils;
import com.ai.item.AiDrawRecord;
import com.ai.item.CacheConfig;
import com.ai.item.DefaultItem;
import app.emoji.delegate.PlaceholderItem;
import com.ai.item.ShareDialogFragment;
import com.ai.model.Emoji;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CreateCategoryActivity extends BaseToolbarActivity {
    /**
     * A single AiDrawRecord reused as the last row after every category load; the
     * AiDrawRecordBinder registered in the constructor draws it.
     */
    public final AiDrawRecord addItem;
    public final MultiTypeAdapter adapter;
    /**
     * Set only in onCreate, when the launch extra is an Emoji.CreateSwitch; it stays null
     * otherwise, which sets a null title and sends every click to the picture screen.
     */
    public Emoji.CreateSwitch createSwitch;
    /**
     * Assigned in initViewModel; the methods that read it throw an uninitialized-property
     * exception if it is still null.
     */
    public CreateVoiceCategoryViewModel viewModel;
    public static final Companion Companion = new Companion(null);

    public CreateCategoryActivity() {
        this.addItem = new AiDrawRecord();
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Every item class placed in the adapter's list needs a binder registered here.
        // ClassifyInfo rows route clicks to onItemClick through OnItemClickReference.
        multiTypeAdapter.register(ClassifyInfo.class, new ItemBinder(new OnItemClickReference(this)));
        multiTypeAdapter.register(AiDrawRecord.class, new AiDrawRecordBinder());
        multiTypeAdapter.register(PlaceholderItem.class, new ImageCardItem(new CreateCategoryActivity$4(this)));
        multiTypeAdapter.register(CacheConfig.class, new TaldetroInfo(new CreateCategoryActivity$2(this)));
        multiTypeAdapter.register(ShareDialogFragment.class, new Stats(new CreateCategoryActivity$1(this)));
        multiTypeAdapter.register(DefaultItem.class, new ToastUtils());
        this.adapter = multiTypeAdapter;
        new LinkedHashMap<>();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The key "extra_data" must match the one onCreate reads with getSerializableExtra;
         * anything there that is not a CreateSwitch is ignored.
         */
        public final void startActivity(Context context, Emoji.CreateSwitch createSwitch) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(createSwitch, "createSwitch");
            Intent intent = new Intent(context, CreateCategoryActivity.class);
            intent.putExtra("extra_data", createSwitch);
            context.startActivity(intent);
        }
    }

    // Static entry points used by the adapter's item callbacks.
    public static final void access$fetchCategories(CreateCategoryActivity activity) {
        activity.fetchCategories();
    }

    // Replaces the list with the loaded categories, followed by the add item.
    public static final void observeData$lambda$0(CreateCategoryActivity this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Example: a delivered list of three categories leaves four rows, the three categories
        // followed by addItem; clearing first stops placeholders or an earlier load from staying
        // on screen.
        this$0.adapter.getItems().clear();
        List items = this$0.adapter.getItems();
        // A null emission throws here, after the clear above has already run.
        Intrinsics.checkNotNullExpressionValue(list, "list");
        items.addAll(list);
        this$0.adapter.getItems().add(this$0.addItem);
        this$0.adapter.notifyDataSetChanged();
    }

    /**
     * Called by OnItemClickReference.callOnItemClick, which holds the activity only as its
     * receiver.
     */
    public static final void access$onItemClick(CreateCategoryActivity activity, ClassifyInfo data) {
        activity.onItemClick(data);
    }

    public static final void access$refresh(CreateCategoryActivity activity) {
        activity.refresh();
    }

    public static final void access$release(CreateCategoryActivity activity) {
        activity.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViewModel because that call passes createSwitch to the view model and
        // shows its title.
        Serializable serializableExtra = getIntent().getSerializableExtra("extra_data");
        if (serializableExtra instanceof Emoji.CreateSwitch) {
            this.createSwitch = (Emoji.CreateSwitch) serializableExtra;
        }
        // The order matters: observeData reads viewModel, which initViewModel assigns.
        initViewModel();
        observeData();
    }

    // Fills the list with two default entries.
    public final void loadItems() {
        this.adapter.getItems().clear();
        BaseMultiTypeAdapter multiTypeAdapter = this.adapter;
        // The two DefaultItem rows, bound by the ToastUtils binder from the constructor, fill the
        // list until the category LiveData emits and observeData$lambda$0 replaces them.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new DefaultItem());
        arrayList.add(new DefaultItem());
        multiTypeAdapter.setItems(arrayList);
        this.adapter.notifyDataSetChanged();
    }

    public final void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(CreateVoiceCategoryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[…oryViewModel::class.java]");
        CreateVoiceCategoryViewModel createVoiceCategoryViewModel = (CreateVoiceCategoryViewModel) viewModel;
        this.viewModel = createVoiceCategoryViewModel;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached; the same pattern repeats in the methods below.
        if (createVoiceCategoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createVoiceCategoryViewModel = null;
        }
        createVoiceCategoryViewModel.setCreateSwitch(this.createSwitch);
        TextView textView = findViewById(R.id.collectTagView);
        // A missing title view is skipped; a null createSwitch sets the text to null.
        if (textView != null) {
            Emoji.CreateSwitch createSwitch2 = this.createSwitch;
            textView.setText(createSwitch2 != null ? createSwitch2.getTitle() : null);
        }
        RecyclerView recyclerView = findViewById(R.id.companionView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
    }

    public final void fetchCategories() {
        CreateVoiceCategoryViewModel createVoiceCategoryViewModel = this.viewModel;
        if (createVoiceCategoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createVoiceCategoryViewModel = null;
        }
        createVoiceCategoryViewModel.getCategoryLiveData();
    }

    public final void observeData() {
        loadItems();
        CreateVoiceCategoryViewModel createVoiceCategoryViewModel = this.viewModel;
        if (createVoiceCategoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createVoiceCategoryViewModel = null;
        }
        // With the activity as lifecycle owner, LiveData delivers only while the activity is
        // started and removes the observer when it is destroyed.
        createVoiceCategoryViewModel.getCategoryLiveData().observe(this, list -> observeData$lambda$0(this, list));
    }

    public final void refresh() {
        // Shows the placeholders again, then asks the view model to reset its page; the list
        // changes again only when the observed LiveData emits.
        loadItems();
        CreateVoiceCategoryViewModel createVoiceCategoryViewModel = this.viewModel;
        if (createVoiceCategoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createVoiceCategoryViewModel = null;
        }
        createVoiceCategoryViewModel.resetPage();
    }

    public final void onItemClick(ClassifyInfo data) {
        String str;
        Emoji.Info info;
        // If createSwitch or its info is null the type is null, no named branch matches, and the
        // tap falls through to the picture screen; a voice type, for example, opens
        // CreateVoiceActivity with the clicked data.
        Emoji.CreateSwitch currentSwitch = this.createSwitch;
        if (currentSwitch == null || (info = currentSwitch.getInfo()) == null) {
            str = null;
        } else {
            str = info.getType();
        }
        if (Intrinsics.areEqual(str, Emoji.Type.getEmoji())) {
            // The emoji screen starts without the clicked category.
            EmojiCreateActivity.addItem.startActivity(this);
        } else if (Intrinsics.areEqual(str, Emoji.Type.getPicture())) {
            PictureCreateActivity.companion.startActivity(this, data);
        } else if (Intrinsics.areEqual(str, Emoji.Type.getVoice())) {
            CreateVoiceActivity.Companion.startActivity(this, data);
        } else if (Intrinsics.areEqual(str, Emoji.Type.getTaldetro())) {
            // The taldetro screen receives an empty string rather than the clicked category.
            TaldetroCreateActivity.companion.startActivity(this, "");
        } else {
            // Unknown or null types share the picture screen with the picture type.
            PictureCreateActivity.companion.startActivity(this, data);
        }
    }

    public final void release() {
        CreateVoiceCategoryViewModel createVoiceCategoryViewModel = this.viewModel;
        if (createVoiceCategoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            createVoiceCategoryViewModel = null;
        }
        // Reached through access$release; like the other accessors it throws if called before
        // initViewModel.
        createVoiceCategoryViewModel.release();
    }

    @Override
    public int getLayoutId() {
        return 2131558436;
    }

    /**
     * A Kotlin function reference bound to one activity: the super call records arity 1, the
     * receiver and the onItemClick signature, and the reference is passed to the ClassifyInfo
     * binder in the constructor.
     */
    private static final class OnItemClickReference extends FunctionReferenceImpl implements Function1 {
        public OnItemClickReference(Object obj) {
            super(1, obj, CreateCategoryActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            // The cast throws ClassCastException for anything but a ClassifyInfo; Unit is returned
            // because Function1 must return an object.
            callOnItemClick((ClassifyInfo) obj);
            return Unit.INSTANCE;
        }

        public final void callOnItemClick(ClassifyInfo info) {
            // Rejects a null row before dispatching to the activity.
            Intrinsics.checkNotNullParameter(info, "p0");
            CreateCategoryActivity.access$onItemClick((CreateCategoryActivity) this.receiver, info);
        }
    }
}
