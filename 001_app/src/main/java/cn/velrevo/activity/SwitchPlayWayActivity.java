/*
 * Shows a tabbed pager of play-way items from SwitchPlayWayViewModel and sends the user to the
 * matching creation screen, either from an item click that AudioController reports or from the
 * create button. onCreate calls bindViews to find the views and build the view model, then runs
 * setupTabs each time the view model's loaded value is emitted; setupTabs fills the adapter,
 * builds the tabs, picks the start page and subscribes to the selected value. The pager's page
 * callback stores currentPosition and selects it in the view model, and the selected observer then
 * relabels the create button for that position. AudioController is switched on in onResume, off in
 * onStop and released in onDestroy.
 */
package cn.velrevo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.wallpaper.ui.BaseActivity2;
import common.ui.viewmodel.SwitchPlayWayViewModel;
import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.MultiTypeAdapter;
import core.feature.data.model.DraftList;
import core.feature.entity.Draft;
import core.feature.model.PlayWayConfig;
import core.feature.player.AudioController;
import analytics.AnalyticsSdk;
import core.feature.store.DraftStore;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import cn.velrevo.R;

public final class SwitchPlayWayActivity extends BaseActivity2 {
    /**
     * Shared Starter instance that other screens call to open this activity with a source tag.
     */
    public static final Starter Companion = new Starter(null);
    /**
     * These four fields stay null until bindViews assigns them, so each read is guarded and throws
     * UninitializedPropertyAccessException if it runs first.
     */
    public ViewPager2 viewPager2View;
    public TextView createButton;
    public SwitchPlayWayViewModel viewModel;
    public TabLayout tabLayout;
    /**
     * Last page index reported by the pager's onPageSelected, starting at 0; updateCreateButton
     * reads it to decide the button's label.
     */
    public int currentPosition;
    /**
     * Built in the constructor and shared with the adapter; its sound state drives the menu icon,
     * and the lifecycle methods switch it on, off and release it.
     */
    public final AudioController audioController;
    /**
     * Page adapter whose item list setupTabs appends to; bindViews attaches it to the pager.
     */
    public final MultiTypeAdapter pageAdapter;

    public SwitchPlayWayActivity() {
        super();
        // Two-argument callback that AudioController calls on an item click; it ignores the view
        // and forwards the item to launchItem, which calls startActivity.
        final class ItemClickCallback extends Lambda implements Function2 {
            public ItemClickCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                onItemClick((View) o, (PlayWayConfig.PlayWay) o1);
                return Unit.INSTANCE;
            }

            public final void onItemClick(View view, PlayWayConfig.PlayWay data) {
                // The view argument must be non-null even though it is not used.
                Intrinsics.checkNotNullParameter(view, "$noName_0");
                Intrinsics.checkNotNullParameter(data, "data");
                SwitchPlayWayActivity.launchItem(SwitchPlayWayActivity.this, data);
            }
        }
        // The controller has to exist before the adapter is built, because register below takes it
        // as the handler for PlayWay items.
        audioController = new AudioController(new ItemClickCallback());
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PlayWayConfig.PlayWay.class, audioController);
        pageAdapter = adapter;
        new LinkedHashMap<>();
    }

    // Opens an existing draft for the item's template when one is stored, otherwise asks the view model to load it.
    private final void startActivity(PlayWayConfig.PlayWay item) {
        // A template item whose template is null does nothing. Integer.parseInt throws
        // NumberFormatException when the template id is not numeric. When drafts exist, emoji and
        // taldetro items ignore them, picture and voice items open the first draft, and any other
        // type falls back to the picture screen with the first draft.
        if (item.getConfig().isTemplate()) {
            PlayWayConfig.Template template = item.getTemplate();
            if (template != null) {
                // The stored drafts are looked up by the template id parsed to an int, so an id of
                // "12" searches for 12; the same parse is repeated when loading.
                DraftList<Draft> drafts = DraftStore.INSTANCE.findByTemplateId(Integer.parseInt(template.getId()));
                if (drafts != null && !drafts.getItems().isEmpty()) {
                    String type = item.getCategory().getType();
                    if (Intrinsics.areEqual(type, PlayWayConfig.Companion.getEmojiType())) {
                        EmojiCreateActivity.Companion.startActivity(this);
                    } else if (Intrinsics.areEqual(type, PlayWayConfig.Companion.getPictureType())) {
                        PictureCreateActivity.Companion.startActivity(this, (Draft) drafts.getItems().get(0));
                    } else if (Intrinsics.areEqual(type, PlayWayConfig.Companion.getVoiceType())) {
                        CreateVoiceActivity.Companion.startActivity(this, (Draft) drafts.getItems().get(0));
                    } else if (Intrinsics.areEqual(type, PlayWayConfig.Companion.getTaldetroType())) {
                        TaldetroCreateActivity.Companion.startActivity(this, item.getName());
                    } else {
                        PictureCreateActivity.Companion.startActivity(this, (Draft) drafts.getItems().get(0));
                    }
                } else {
                    // Reached when no draft exists for the template, so the view model must
                    // already be bound by bindViews.
                    SwitchPlayWayViewModel playWayViewModel = viewModel;
                    if (playWayViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    playWayViewModel.loadTemplate(Integer.parseInt(template.getId()));
                }
            }
        } else if (item.getTemplate() == null) {
            if (Intrinsics.areEqual(item.getCategory().getType(), PlayWayConfig.Companion.getTaldetroType())) {
                TaldetroCreateActivity.Companion.startActivity(this, item.getName());
            } else {
                EmojiCreateActivity.Companion.startActivity(this);
            }
        } else {
            // A non-template item that carries a template opens the category screen with the whole
            // item.
            CreateCategoryActivity.Companion.startActivity(this, item);
        }
    }

    /**
     * bindViews must run before setupTabs, because setupTabs reads viewModel, tabLayout and
     * viewPager2View, which only bindViews assigns; swapping the two calls throws
     * UninitializedPropertyAccessException. The tabs are set up once the play ways are there: at
     * once when stored, else when the backend answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // The emitted value is not inspected, so any emission of loaded, true or false, runs
        // setupTabs.
        viewModel.getLoaded().observe(this, loaded -> setupTabs());
        // The source tag is read under the key "form_source" that Starter writes; it is null when
        // the activity was started without it.
        AnalyticsSdk.onEvent("CreateSelectPage", getIntent().getStringExtra("form_source"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is allowed only between onResume and onStop, so it stays on while the activity
        // is paused but still visible.
        audioController.setActive(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        audioController.setActive(false);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.menu_sound) {
            // One-argument callback that receives the new sound state from toggleSound and redraws
            // the menu icon to match.
            final class SoundToggleCallback extends Lambda implements Function1 {
                public SoundToggleCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean enabled) {
                    SwitchPlayWayActivity.updateMenuIcon(SwitchPlayWayActivity.this, item, enabled);
                }
            }
            // The toggle result arrives through the callback, not as a return value, so the icon
            // changes only when the controller reports back.
            audioController.toggleSound(new SoundToggleCallback());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the controller after onStop has already switched it off.
        audioController.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_play_way;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_switch_play_way;
    }


    /**
     * Needs bindViews to have run. It fills the pager, builds one tab per page, jumps to the
     * default page, then links button updates to the selected value.
     */
    public final void setupTabs() {
        SwitchPlayWayViewModel playWayViewModel = viewModel;
        if (playWayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        final List<PlayWayConfig.PlayWay> list = playWayViewModel.getItems();
        // Items are appended to the adapter's existing list, so each further call adds the whole
        // list again; the loaded observer calls this once.
        pageAdapter.getItems().addAll(list);
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        ViewPager2 viewPager2 = this.viewPager2View;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
            throw null;
        }
        // The mediator asks configureTab for each pager position and creates the tabs when attach
        // is called.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> configureTab(list, this, tab, position)).attach();
        // Start on the first tab whose default flag is 1, else on the first tab.
        Iterator<PlayWayConfig.PlayWay> iterator = list.iterator();
        int indexOf = 0;
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                // The index turns negative only after Integer.MAX_VALUE items, and then
                // throwIndexOverflow throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else if (((PlayWayConfig.PlayWay) next).getDefaultFlag() == 1) {
                    indexOf = index;
                    break;
                } else {
                    index++;
                }
            } else break;
        }
        ViewPager2 viewPager22 = viewPager2View;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
            throw null;
        }
        // Passing false jumps straight to the page without a smooth scroll.
        viewPager22.setCurrentItem(indexOf, false);
        SwitchPlayWayViewModel playWayViewModel2 = viewModel;
        if (playWayViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The emitted value is ignored; each emission relabels the button from currentPosition.
        playWayViewModel2.getSelected().observe(this, selected -> updateCreateButton(this, selected));

        SwitchPlayWayViewModel playWayViewModel3 = viewModel;
        if (playWayViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Selects index 0 in the view model, which triggers the selected observer above and so the
        // first button update.
        playWayViewModel3.select(0);
    }

    /**
     * Static so the mediator lambda can call it with the captured list and activity. A position
     * outside the list leaves the tab without a custom view.
     */
    public static final void configureTab(final List list, final SwitchPlayWayActivity activity, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(list, "$list");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        if (list.size() > position) {
            // Inflated without a parent because the tab takes the view as its custom view.
            View tabView = LayoutInflater.from(activity).inflate(R.layout.item_play_way_tab, null);
            // Compares the item's own getType() with the literal "taldetro", while startActivity
            // compares getCategory().getType() with PlayWayConfig's taldetro constant.
            Object taldetroType = "taldetro";
            // Tabs of type "taldetro" show the looping animation instead of the text label, so
            // their name is not set.
            if (Intrinsics.areEqual(((PlayWayConfig.PlayWay) list.get(position)).getType(), taldetroType)) {
                View view = tabView.findViewById(R.id.lottieAnimationView);
                Intrinsics.checkNotNullExpressionValue(view, "tabView.findViewById(R.id.lottieAnimationView)");
                activity.setupLottieView((LottieAnimationView) view);
            } else {
                ((TextView) tabView.findViewById(R.id.tv_title)).setText(((PlayWayConfig.PlayWay) list.get(position)).getName());
            }
            tab.setCustomView(tabView);
        }
    }

    /**
     * Plays the taldetro tab animation forever: a repeat count of -1 loops without end, and
     * RESTART starts each loop from the first frame. The images and JSON are loaded from the app's
     * assets.
     */
    public final void setupLottieView(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
        lottieAnimationView.setImageAssetsFolder("lottie/switch_play_tab_taldetro/images");
        lottieAnimationView.setAnimation("lottie/switch_play_tab_taldetro/data.json");
        lottieAnimationView.playAnimation();
    }

    /**
     * The selected argument is unused; the label depends only on the item at currentPosition. If
     * currentPosition is at or past the end of the list (for example 2 with two items), the button
     * is left as it is.
     */
    public static final void updateCreateButton(final SwitchPlayWayActivity activity, Boolean selected) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        SwitchPlayWayViewModel playWayViewModel = activity.viewModel;
        if (playWayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        final List<PlayWayConfig.PlayWay> list = playWayViewModel.getItems();

        if (list.size() <= activity.currentPosition) {
            return;
        } else if (list.get(activity.currentPosition).getConfig().isTemplate()) {
            // A template item without a template still shows the use-template style, even though
            // startActivity does nothing for it.
            if (list.get(activity.currentPosition).getTemplate() == null) {
                TextView textView = activity.createButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createButton");
                    throw null;
                }
                textView.setBackgroundResource(R.drawable.btn_play_way_template);
                textView = activity.createButton;
                if (textView != null) {
                    activity.createButton.setText(R.string.play_way_use_template);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("createButton");
                    throw null;
                }
            } else {
                PlayWayConfig.Template template = list.get(activity.currentPosition).getTemplate();
                if (template != null) {
                    // Uses the same DraftStore lookup as startActivity, so the button shows the
                    // create text exactly when a click would open an existing draft.
                    DraftList<Draft> drafts = DraftStore.INSTANCE.findByTemplateId(Integer.parseInt(template.getId()));
                    if (drafts == null || drafts.getItems().isEmpty()) {
                        TextView textView = activity.createButton;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("createButton");
                            throw null;
                        }
                        textView.setBackgroundResource(R.drawable.btn_play_way_template);
                        textView = activity.createButton;
                        if (textView != null) {
                            activity.createButton.setText(R.string.play_way_use_template);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("createButton");
                            throw null;
                        }
                    } else {
                        TextView textView = activity.createButton;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("createButton");
                            throw null;
                        }
                        textView.setText(R.string.play_way_create);
                        textView = activity.createButton;
                        if (textView != null) {
                            activity.createButton.setBackgroundResource(R.drawable.btn_play_way_create);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("createButton");
                            throw null;
                        }
                    }
                }
            }
        } else {
            TextView textView = activity.createButton;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("createButton");
                throw null;
            }
            textView.setText(R.string.play_way_create);
            textView = activity.createButton;
            if (textView != null) {
                activity.createButton.setBackgroundResource(R.drawable.btn_play_way_create);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("createButton");
                throw null;
            }
        }
    }

    /**
     * Shows the sound-on icon when enabled and the sound-off icon otherwise.
     */
    public final void setMenuIcon(MenuItem menuItem, boolean enabled) {
        menuItem.setIcon(enabled ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
    }

    /**
     * Wires the create button, finds the views, attaches the adapter, obtains the view model and
     * registers the page callback, in that order. The view model comes from
     * ViewModelProvider(this), so it is scoped to this activity and survives configuration
     * changes.
     */
    public final void bindViews() {
        // Click callback for the create button that launches the item on the pager's current page.
        final class CreateClickCallback extends Lambda implements Function1 {
            public CreateClickCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onCreateClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onCreateClick(View view) {
                SwitchPlayWayViewModel playWayViewModel = SwitchPlayWayActivity.getViewModel(SwitchPlayWayActivity.this);
                if (playWayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                final List<PlayWayConfig.PlayWay> list = playWayViewModel.getItems();
                ViewPager2 viewPager2View = SwitchPlayWayActivity.getViewPager(SwitchPlayWayActivity.this);
                if (viewPager2View == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
                    throw null;
                }
                // Uses the pager's current item, not currentPosition. The bound check skips the
                // click when the page index is not below the list size, for example before
                // setupTabs has filled the list.
                if (viewPager2View.getCurrentItem() < list.size()) {
                    SwitchPlayWayActivity switchPlayWayActivity = SwitchPlayWayActivity.this;
                    ViewPager2 viewPager2View2 = SwitchPlayWayActivity.getViewPager(switchPlayWayActivity);
                    if (viewPager2View2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
                        throw null;
                    }
                    SwitchPlayWayActivity.launchItem(switchPlayWayActivity, list.get(viewPager2View2.getCurrentItem()));
                }
            }
        }
        // The click handler goes through ViewClickHelper.setOnDoubleClick on the button view found
        // here, before the createButton field is assigned below.
        ViewClickHelper.INSTANCE.setOnDoubleClick(SwitchPlayWayActivity.this.findViewById(R.id.createButton), new CreateClickCallback());
        View contentLayout = findViewById(R.id.contentLayout);
        Intrinsics.checkNotNullExpressionValue(contentLayout, "findViewById(R.id.contentLayout)");
        View view = findViewById(R.id.viewPager2View);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.viewPager2View)");
        this.viewPager2View = (ViewPager2) view;
        view = findViewById(R.id.createButton);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.createButton)");
        this.createButton = (TextView) view;
        ViewPager2 viewPager2 = this.viewPager2View;
        if (viewPager2 != null) {
            viewPager2.setAdapter(pageAdapter);
            // The view model must be assigned before the page callback can fire, since
            // onPageSelected reads it.
            ViewModel viewModel = new ViewModelProvider(this).get(SwitchPlayWayViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[\u2026WayViewModel::class.java]");
            this.viewModel = (SwitchPlayWayViewModel) viewModel;
            view = findViewById(R.id.tabLayout);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tabLayout)");
            this.tabLayout = (TabLayout) view;
            viewPager2 = this.viewPager2View;
            if (viewPager2 != null) {
                viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // currentPosition is written before select, so the selected observer that
                        // select triggers reads the new position.
                        SwitchPlayWayActivity.setCurrentPosition(SwitchPlayWayActivity.this, position);
                        SwitchPlayWayViewModel viewModel = SwitchPlayWayActivity.getViewModel(SwitchPlayWayActivity.this);
                        if (viewModel != null) {
                            viewModel.select(position);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                });
                // When the sound menu item is not found, its icon stays as defined in the menu
                // resource.
                MenuItem findMenuItem = SwitchPlayWayActivity.this.findMenuItem(R.id.menu_sound);
                if (findMenuItem != null) {
                    setMenuIcon(findMenuItem, AudioController.Companion.isSoundEnabled());
                    return;
                }
                return;
            }

        }

        Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
        throw null;
    }

    /**
     * Static accessors used by the inner callbacks; they return the raw fields, which can be null,
     * so each caller checks the result.
     */
    public static final SwitchPlayWayViewModel getViewModel(SwitchPlayWayActivity activity) {
        return activity.viewModel;
    }

    public static final ViewPager2 getViewPager(SwitchPlayWayActivity activity) {
        return activity.viewPager2View;
    }

    public static final void launchItem(SwitchPlayWayActivity activity, PlayWayConfig.PlayWay item) {
        activity.startActivity(item);
    }

    public static final void updateMenuIcon(SwitchPlayWayActivity activity, MenuItem menuItem, boolean enabled) {
        activity.setMenuIcon(menuItem, enabled);
    }

    public static final void setCurrentPosition(SwitchPlayWayActivity activity, int position) {
        activity.currentPosition = position;
    }

    /**
     * Launcher for this activity that passes the caller's source tag, which onCreate then sends to
     * analytics.
     */
    public static final class Starter {
        public Starter() {
        }

        public final void startActivity(Context context, String fromSource) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(fromSource, "fromSource");
            Intent intent = new Intent(context, SwitchPlayWayActivity.class);
            // Stored under "form_source", the key onCreate reads back.
            intent.putExtra("form_source", fromSource);
            context.startActivity(intent);
        }

        /**
         * Constructor used by the Companion field, which passes null as the marker; it just calls
         * the no-argument constructor.
         */
        public Starter(DefaultConstructorMarker marker) {
            this();
        }
    }
}
