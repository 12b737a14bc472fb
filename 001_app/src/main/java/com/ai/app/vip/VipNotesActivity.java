/*
 * Shows a paged list of notes that the user can tap to copy, plus a link to a refund page.
 * onCreate creates and attaches a presenter, binds the click listeners and list adapter, shows the
 * progress bar and asks the presenter to refresh. The presenter answers through the NotesView
 * callbacks setLoading and onDataLoaded. These hide the progress bar, set the adapter's load state
 * and switch between the list, an empty view and a refresh view. Paging and retry both go back to
 * the presenter's loadMore. Views are looked up through a map that caches each view on its first
 * successful lookup.
 */
package com.ai.app.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.widget.CircleProgressBar;
import com.ai.draw.activites.H5Activity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.main.base.BaseActivity;
import ui.loadmore.LoadState;
import app.main.common.StringDecoder;
import app.main.common.ViewIds;
import app.main.common.model.NoteItem;
import app.main.feature.vip.adapter.NotesAdapter;
import app.main.feature.vip.contract.NotesPresenter;
import app.main.feature.vip.contract.NotesView;
import app.main.feature.vip.presenter.NotesPresenterImpl;
import app.feature.common.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;

/**
 * Implements NotesView so the presenter can push loading failures and loaded pages back into this
 * screen.
 */
public final class VipNotesActivity extends BaseActivity implements NotesView {

   /**
    * Null until onCreate assigns it, which is why every handler and lambda checks it before
    * calling refresh or loadMore.
    */
   public NotesPresenter presenter;

   /**
    * Fetched lazily on the first note copy and dropped in onDestroy; a later copy fetches it again
    * because the lambda re-checks for null.
    */
   public ClipboardManager clipboardManager;

   /**
    * Created in bindClickListeners only when the list view exists; if it stays null, every adapter
    * call in the callbacks is skipped.
    */
   public NotesAdapter adapter;

   /**
    * Holds the content of the most recently tapped note, or null when the adapter has no item at
    * that position.
    */
   public String clipText;

   /**
    * Defaults to false, so the Log.d calls in the callbacks run only when something sets it true.
    */
   public boolean debugEnabled;

   public final String TAG = StringDecoder.decode("");

   /**
    * Maps a view id to the view found for it; ids whose lookup failed are not stored, so they are
    * looked up again next time.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Repeats onCreate's initial load: show the progress bar, then refresh; setLoading or
    * onDataLoaded hides the bar again.
    */
   public static final void onRefreshClick(VipNotesActivity activity, View view) {
      CircleProgressBar progressBar = (CircleProgressBar) activity._$_findCachedViewById(ViewIds.circle_progress_bar);
      if (progressBar != null) {
         progressBar.show();
      }

      NotesPresenter notesPresenter = activity.presenter;
      if (notesPresenter != null) {
         notesPresenter.refresh();
      }
   }

   public static final void onBackClick(VipNotesActivity activity, View view) {
      activity.onBackPressed();
   }

   /**
    * The static access$ methods read or write this activity's fields for code that holds an
    * instance.
    */
   public static final NotesPresenter access$getPresenter(VipNotesActivity activity) {
      return activity.presenter;
   }

   public static final void access$setClipboardManager(VipNotesActivity activity, ClipboardManager manager) {
      activity.clipboardManager = manager;
   }

   public static final void access$setClipText(VipNotesActivity activity, String text) {
      activity.clipText = text;
   }

   public static final NotesAdapter access$getAdapter(VipNotesActivity activity) {
      return activity.adapter;
   }

   /**
    * Opens H5Activity with two extras: the localized refund title and a second fixed value, each
    * under its own key.
    */
   public static final void onRefundClick(VipNotesActivity activity, View view) {
      Intent intent = new Intent(activity, H5Activity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(StringDecoder.decode(""), activity.getString(org.lorvaria.mediation.ssp.R.string.apply_for_refund));
      intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
      activity.startActivity(intent);
   }

   public static final ClipboardManager access$getClipboardManager(VipNotesActivity activity) {
      return activity.clipboardManager;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The field is assigned only after attachPresenter, and listeners and the adapter are bound
      // before the first refresh. This lets onDataLoaded find a non-null adapter to fill.
      NotesPresenterImpl notesPresenter = new NotesPresenterImpl();
      this.attachPresenter(notesPresenter);
      this.presenter = notesPresenter;
      this.bindClickListeners();
      CircleProgressBar progressBar = (CircleProgressBar) this._$_findCachedViewById(ViewIds.circle_progress_bar);
      if (progressBar != null) {
         progressBar.show();
      }

      NotesPresenter currentPresenter = this.presenter;
      if (currentPresenter != null) {
         currentPresenter.refresh();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Releases the reference when the activity is destroyed.
      this.clipboardManager = null;
   }

   // Hides the progress bar; when loaded is false the refresh view is shown instead of the list.
   @Override
   public void setLoading(boolean loaded) {
      if (debugEnabled) {
         Log.d(this.TAG, StringDecoder.decode("") + loaded);
      }

      CircleProgressBar progressBar = (CircleProgressBar) this._$_findCachedViewById(ViewIds.circle_progress_bar);
      if (progressBar != null) {
         progressBar.hide();
      }

      // On failure the empty view is hidden as well, so the refresh view is the only content
      // shown.
      if (!loaded) {
         this._$_findCachedViewById(ViewIds.llNoData).setVisibility(View.GONE);
         this._$_findCachedViewById(ViewIds.llRefresh).setVisibility(View.VISIBLE);
         RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
         if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
         }
      } else {
         // On success the list visibility is left as it is; only the adapter's load state is reset
         // to NONE.
         NotesAdapter notesAdapter = this.adapter;
         if (notesAdapter != null) {
            notesAdapter.setState(LoadState.NONE);
         }
      }
   }

   // Configures the status and navigation bars.
   @Override
   public void initView() {
      ImmersionBar statusBar = ImmersionBar.with(this);
      statusBar.fitsSystemWindows(true);
      statusBar.statusBarColor(org.lorvaria.mediation.ssp.R.color.transparent);
      statusBar.statusBarDarkFont(true);
      statusBar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
      // ImmersionBar collects the settings above and applies them when init is called, so this
      // call must come last.
      statusBar.init();
   }

   /**
    * Each listener is bound only if its view is found. Click lambdas forward to the static
    * handlers, passing this activity.
    */
   public final void bindClickListeners() {
      TextView refreshView = (TextView) this._$_findCachedViewById(ViewIds.tvRefresh);
      if (refreshView != null) {
         refreshView.setOnClickListener(clicked -> onRefreshClick(this, clicked));
      }

      ImageView backView = (ImageView) this._$_findCachedViewById(ViewIds.ivBack);
      if (backView != null) {
         backView.setOnClickListener(clicked -> onBackClick(this, clicked));
      }

      TextView refundView = (TextView) this._$_findCachedViewById(ViewIds.apply_for_refund);
      if (refundView != null) {
         refundView.setOnClickListener(clicked -> onRefundClick(this, clicked));
      }

      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
      if (recyclerView != null) {
         // Copies the clicked note's text to the clipboard.
         NotesAdapter notesAdapter = new NotesAdapter(position -> {
            // Gets the system service on first use and stores it, so later taps reuse the same
            // manager.
            ClipboardManager manager = this.clipboardManager;
            if (manager == null) {
               manager = (ClipboardManager) this.getSystemService(StringDecoder.decode(""));
            }
            this.clipboardManager = manager;

            NotesAdapter listAdapter = this.adapter;
            String text = null;
            String selectedText;
            NoteItem item;
            // A position with no item gives a null content, so the clip is built with null text.
            if (listAdapter != null && (item = listAdapter.getData(position)) != null) {
               selectedText = item.getContent();
            } else {
               selectedText = null;
            }
            this.clipText = selectedText;

            String label = StringDecoder.decode("");
            NotesAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
               NoteItem currentItem = currentAdapter.getData(position);
               if (currentItem != null) {
                  text = currentItem.getContent();
               }
            }

            // The label comes from the decoded string above; the clip holds plain text only.
            ClipData clip = ClipData.newPlainText(label, text);
            ClipboardManager currentManager = this.clipboardManager;
            if (currentManager != null) {
               currentManager.setPrimaryClip(clip);
            }

            ToastUtils2.show(this, this.getString(org.lorvaria.mediation.ssp.R.string.vip_copy_success));
            return Unit.INSTANCE;
         });
         this.adapter = notesAdapter;
         if (notesAdapter != null) {
            // Retry calls loadMore without showing the progress bar, unlike the load-more callback
            // below.
            notesAdapter.setRetry(() -> {
               NotesPresenter notesPresenter = this.presenter;
               if (notesPresenter != null) {
                  notesPresenter.loadMore();
               }
               return Unit.INSTANCE;
            });
         }

         NotesAdapter loadMoreAdapter = this.adapter;
         if (loadMoreAdapter != null) {
            // Shows the progress bar before requesting the next page; onDataLoaded or setLoading
            // hides it when the presenter answers.
            loadMoreAdapter.setLoadMore(() -> {
               CircleProgressBar progressBar = (CircleProgressBar) this._$_findCachedViewById(ViewIds.circle_progress_bar);
               if (progressBar != null) {
                  progressBar.show();
               }

               NotesPresenter notesPresenter = this.presenter;
               if (notesPresenter != null) {
                  notesPresenter.loadMore();
               }
               return Unit.INSTANCE;
            });
         }

         // Vertical layout, not reversed, so the first note appears at the top.
         recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         recyclerView.setAdapter(this.adapter);
      }
   }

   @Override
   public void onDataLoaded(boolean append, boolean noMoreData, List<NoteItem> notes) {
      if (debugEnabled) {
         Log.d(this.TAG, StringDecoder.decode("") + append + StringDecoder.decode("") + noMoreData);
      }

      CircleProgressBar progressBar = (CircleProgressBar) this._$_findCachedViewById(ViewIds.circle_progress_bar);
      if (progressBar != null) {
         progressBar.hide();
      }

      NotesAdapter notesAdapter = this.adapter;
      if (notesAdapter != null) {
         // NO_DATA marks the end of paging; COMPLETE means another page may be requested.
         notesAdapter.setState(noMoreData ? LoadState.NO_DATA : LoadState.COMPLETE);
      }

      if (append) {
         NotesAdapter appendAdapter = this.adapter;
         if (appendAdapter != null) {
            appendAdapter.append(notes, true);
         }
      } else {
         NotesAdapter dataAdapter = this.adapter;
         if (dataAdapter != null) {
            dataAdapter.setData(notes);
         }

         // On the replace path, notes must not be null, because isEmpty is called on it directly.
         if (notes.isEmpty()) {
            NotesAdapter stateAdapter = this.adapter;
            if (stateAdapter != null) {
               stateAdapter.setState(LoadState.NONE);
            }

            this._$_findCachedViewById(ViewIds.llNoData).setVisibility(View.VISIBLE);
            this._$_findCachedViewById(ViewIds.llRefresh).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
            if (recyclerView != null) {
               recyclerView.setVisibility(View.GONE);
            }

            RelativeLayout container = (RelativeLayout) this._$_findCachedViewById(ViewIds.rl_container);
            if (container != null) {
               // White background behind the empty view; the non-empty branch uses a gray
               // background behind the list.
               container.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.white);
            }
         } else {
            this._$_findCachedViewById(ViewIds.llNoData).setVisibility(View.GONE);
            this._$_findCachedViewById(ViewIds.llRefresh).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
            if (recyclerView != null) {
               recyclerView.setVisibility(View.VISIBLE);
            }

            RelativeLayout container = (RelativeLayout) this._$_findCachedViewById(ViewIds.rl_container);
            if (container != null) {
               container.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.color_b0b3b8);
            }
         }
      }
   }

   /**
    * Returns the cached view when there is one. Otherwise it calls findViewById and caches a
    * non-null result. For example, the first lookup of recyclerView searches the layout and stores
    * the view, and later lookups return it from the map. A missing id returns null and is searched
    * again on every call.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view == null) {
            return null;
         }
         cache.put(id, view);
      }
      return view;
   }

   @Override
   public int getLayoutId() {
      return org.lorvaria.mediation.ssp.R.layout.activity_vip_buy_notes;
   }
}
