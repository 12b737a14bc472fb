/*
 * Shows a swipeable set of live wallpapers and either applies the one on screen or clears the
 * current wallpaper and opens the live wallpaper settings. onCreate reads a list of JSON wallpaper
 * entries and a start index from the intent, then hands both to a LiveWallpaperDetailsFragment
 * whose current page selects the item to act on. The download button goes through login and
 * permission checks, then applies a cached file or downloads it first. The clear button clears the
 * wallpaper, then opens the settings screen after the file is cached or once it has downloaded.
 * Coroutine and DownloadCallback classes at the end carry each download and report back through
 * static helpers on the page.
 */
package com.ai.aigc_avatars.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import common.StringDecoder;
import common.WallpaperItem;

import account.AccountManager;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.calvonix.bzdialects.R;

import java.io.File;
import java.util.ArrayList;

import analytics.EventTracker;

import com.ai.app.CameraApp;

import databinding.LiveWallpaperDetailsBinding;

import cn.sybetro.account.login.ThirdLoginActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import storage.DownloadCallback;
import storage.Prefs;

import util.JsonUtils;
import util.MainThread;
import lib.core.widget.ToastUtils;

import wallpaper.WallpaperHelper;

public final class LiveWallpaperDetailsPage extends AppCompatActivity {
   /**
    * Intent and Prefs keys, all built once in the static initializer.
    */
   public static final String EXTRA_SAVED_POSITION;
   public static final String EXTRA_PATHS;
   public static final String EXTRA_POSITION;
   /**
    * Shared launcher instance; callers open the page through STARTER.start rather than building
    * the intent themselves.
    */
   public static final LiveWallpaperDetailsPage.Starter STARTER;
   public final String TAG = LiveWallpaperDetailsPage.class.getSimpleName();
   public LiveWallpaperDetailsBinding binding;
   /**
    * Each entry is a JSON string parsed as a WallpaperItem in getCurrentItem; may be null if the
    * intent carried no list.
    */
   public ArrayList<String> paths;
   /**
    * Page index the fragment starts on; defaults to 0 when the intent has no value.
    */
   public int position;
   /**
    * Set only in setViewPagerItem, so getCurrentItem returns null until the view has been built.
    */
   public LiveWallpaperDetailsFragment fragment;

   /**
    * Uses the application instance rather than this activity as the context, so it can run from a
    * delayed post after the page is gone.
    */
   public static final void openWallpaperSettings() {
      LiveWallpaperSettingDelegateActivity.companion.startActivity(CameraApp.Companion.getInstance(), "");
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Code 101 is the one onDownloadClick uses; an empty result array (a cancelled request) is
      // ignored, and only the first grant result is checked.
      if (requestCode == 101 && grantResults.length != 0) {
         if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WallpaperItem item = this.getCurrentItem();
            if (item != null) {
               this.applyWallpaper(item);
            }
         }
      }

   }

   public static final void onBackClick(LiveWallpaperDetailsPage page, View view) {
      page.finish();
   }

   /**
    * Applies the shown wallpaper only if the user is logged in and the permission is granted; each
    * failed check starts that flow and returns, and a granted permission request resumes through
    * onRequestPermissionsResult.
    */
   public static final void onDownloadClick(LiveWallpaperDetailsPage page, View view) {
      if (!AccountManager.isLoggedIn()) {
         ThirdLoginActivity.startActivity(page, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else if (ContextCompat.checkSelfPermission(page, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(page, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 101);
      } else {
         // The item can be null when there are no paths or no fragment yet, in which case nothing
         // is tracked or applied.
         WallpaperItem item = page.getCurrentItem();
         if (item != null) {
            String id = String.valueOf(item.getId());
            String url = item.getUrl();
            // Logs the event with only the item URL and its id as a string filled in; the other
            // slots are left null.
            EventTracker.start(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, url, null, null, null, null, null, id, null, null, null, null, null, null, 130030, null);
            page.applyWallpaper(item);
         }
      }
   }

   /**
    * A cached file is applied at once; otherwise a toast is shown and DownloadAndApply fetches it
    * on the IO dispatcher. That coroutine runs in a fresh MainScope, so it is not cancelled with
    * this activity's lifecycle.
    */
   public final void applyWallpaper(WallpaperItem item) {
      File file = this.getLocalFile(item);
      if (!file.exists()) {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
         BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadAndApply(item, file, this, null));
      } else {
         applyWallpaperFile(this, file);
      }
   }

   /**
    * WallpaperHelper.setWallpaper reports success as a boolean, which picks one of two toasts.
    */
   public static final void applyWallpaperFile(LiveWallpaperDetailsPage page, File file) {
      if (WallpaperHelper.setWallpaper(page.getApplicationContext(), file.getPath())) {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

   }

   /**
    * Returns null for a null or empty list or before the fragment exists. Otherwise it parses the
    * entry at the fragment's current page; with three paths and current page 2, paths.get(2) is
    * decoded.
    */
   public final WallpaperItem getCurrentItem() {
      if (paths == null ? true : paths.isEmpty()) {
         return null;
      } else if (fragment == null) {
         return null;
      } else {
         ArrayList<String> list = paths;
         Intrinsics.checkNotNull(list);
         LiveWallpaperDetailsFragment currentFragment = fragment;
         Intrinsics.checkNotNull(currentFragment);
         return JsonUtils.fromJson(list.get(currentFragment.getCurrentPage()), WallpaperItem.class);
      }
   }

   /**
    * Must run before setViewPagerItem, which copies paths and position into the fragment
    * arguments.
    */
   public final void readArguments() {
      Intent intent = this.getIntent();
      if (intent != null) {
         this.paths = intent.getStringArrayListExtra(EXTRA_PATHS);
         this.position = intent.getIntExtra(EXTRA_POSITION, 0);
      }

   }

   /**
    * Builds the cache path from the item id plus a fixed suffix, in a subfolder of the app's
    * external Downloads directory. The same item always maps to the same file, which lets
    * applyWallpaper and onFileReady test file.exists() to skip a download.
    */
   public final File getLocalFile(WallpaperItem item) {
      String fileName = item.getId() + StringDecoder.decode(new byte[]{}, new byte[]{});
      File dir = new File(CameraApp.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Creates the folder on first use so a download has somewhere to write.
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return new File(dir.getAbsolutePath() + File.separator + fileName);
   }

   /**
    * Requires binding to be set by onCreate; each binding check throws if it is not. It wires the
    * three buttons, then puts a new fragment carrying the current paths and start position into
    * the container.
    */
   public final void setViewPagerItem() {
      LiveWallpaperDetailsBinding currentBinding = this.binding;
      LiveWallpaperDetailsBinding clearBinding = null;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         currentBinding = null;
      }

      LiveWallpaperDetailsPage page = this;
      currentBinding.back.setOnClickListener(view -> onBackClick(page, view));
      LiveWallpaperDetailsBinding downloadBinding = this.binding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         downloadBinding = null;
      }

      downloadBinding.download.setOnClickListener(view -> onDownloadClick(page, view));
      LiveWallpaperDetailsBinding latestBinding = this.binding;
      if (latestBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
         clearBinding = latestBinding;
      }

      clearBinding.clear.setOnClickListener(view -> onClearClick(page, view));
      LiveWallpaperDetailsFragment newFragment = new LiveWallpaperDetailsFragment();
      this.fragment = newFragment;
      Intrinsics.checkNotNull(newFragment);
      Bundle args = new Bundle();
      args.putInt(EXTRA_POSITION, this.position);
      args.putStringArrayList(EXTRA_PATHS, this.paths);
      newFragment.setArguments(args);
      // replace rather than add, so a second call swaps out the earlier fragment instead of
      // stacking another.
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      LiveWallpaperDetailsFragment addedFragment = this.fragment;
      Intrinsics.checkNotNull(addedFragment);
      transaction.replace(R.id.live_wallpaper_details_fragment, addedFragment, Reflection.getOrCreateKotlinClass(LiveWallpaperDetailsFragment.class).getSimpleName()).commit();
   }

   /**
    * The clear flow's follow-up. The item id is stored in Prefs before the settings screen opens,
    * directly when the file is cached, or inside SaveAndDownload before downloading.
    */
   public final void onFileReady(WallpaperItem item) {
      int id = item.getId();
      File file = this.getLocalFile(item);
      if (file.exists()) {
         Prefs.saveInt(EXTRA_SAVED_POSITION, id);
         this.openSettingsDelayed();
      } else {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Runs in the activity's lifecycleScope; SaveAndDownload switches to the IO dispatcher
         // itself for the download.
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAndDownload(id, item, file, this, null));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Makes the status bar transparent and the layout full screen before the content view is
      // set.
      ImmersionBar.with(this).transparentStatusBar().fullScreen(true).navigationBarDarkIcon(true).init();
      LiveWallpaperDetailsBinding inflated = LiveWallpaperDetailsBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      // Arguments are read after setContentView so that setViewPagerItem finds both the layout
      // container and the list.
      this.readArguments();
      this.setViewPagerItem();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Clears the current wallpaper before moving on to the settings step. Any Throwable, checked
    * ones included, is rethrown unchanged through rethrow$.
    */
   public static final void onClearClick(LiveWallpaperDetailsPage page, View view) {
      try {
         if (!AccountManager.isLoggedIn()) {
            ThirdLoginActivity.startActivity(page, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
         } else {
            EventTracker.start(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            WallpaperManager.getInstance(page).clear();
            WallpaperItem item = page.getCurrentItem();
            if (item != null) {
               page.onFileReady(item);
            }
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Success hook for ApplyWhenDownloaded; applies the file that has just been written.
    */
   public static final void onFileDownloaded(LiveWallpaperDetailsPage page, File file) {
      applyWallpaperFile(page, file);
   }

   /**
    * Success hook for OpenSettingsWhenDownloaded.
    */
   public static final void onDownloadFinished(LiveWallpaperDetailsPage page) {
      page.openSettingsDelayed();
   }

   // Opens the live wallpaper settings after a one second delay.
   public final void openSettingsDelayed() {
      // The settings screen opens one second later on the main thread, whether or not this
      // activity is still open.
      MainThread.postDelayed(() -> openWallpaperSettings(), 1000L);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Runs once when the class loads, so the keys are fixed before any instance or the Starter
      // uses them.
      EXTRA_SAVED_POSITION = StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_PATHS = StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_POSITION = StringDecoder.decode(new byte[]{}, new byte[]{});
      STARTER = new LiveWallpaperDetailsPage.Starter((DefaultConstructorMarker)null);
   }

   public static final class Starter {
      /**
       * Passes the list and start index as intent extras, which readArguments later reads back.
       */
      public final void start(Context context, ArrayList<String> paths, int position) {
         Intent intent = new Intent(context, LiveWallpaperDetailsPage.class);
         intent.putStringArrayListExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), paths);
         intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
         context.startActivity(intent);
      }

      public Starter() {
      }

      public Starter(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Coroutine for applyWallpaper's download path. Label 0 is its only valid state; it starts the
    * download and returns Unit, and the result arrives later through ApplyWhenDownloaded.
    */
   private static final class DownloadAndApply extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
      public int label;
      public final common.WallpaperItem item;
      public final File file;
      public final LiveWallpaperDetailsPage page;

      @Override
      public final Object invokeSuspend(Object result) {
         IntrinsicsKt.getCOROUTINE_SUSPENDED();
         switch(this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            String fileName = this.item.getFileName();
            File file = this.file;
            // The local variable keeps the same File the callback will apply, so the file that is
            // written is the file that is applied.
            storage.Downloader.download(fileName, file, new ApplyWhenDownloaded(this.page, file));
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         // Each invoke builds a fresh copy through create, so every launch starts at label 0 with
         // the captured item, file and page.
         return (Continuation<Unit>) (Continuation) new DownloadAndApply(this.item, this.file, this.page, (Continuation) completion);
      }

      @Override
      public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
         return ((DownloadAndApply) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
      }

      public DownloadAndApply(common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, Continuation<? super DownloadAndApply> completion) {
         super(2, (Continuation) completion);
         this.item = item;
         this.file = file;
         this.page = page;
      }
   }

   /**
    * Download listener for the apply path. Progress is ignored, a failure only shows a toast, and
    * success applies the file.
    */
   private static final class ApplyWhenDownloaded implements DownloadCallback {
      public final LiveWallpaperDetailsPage page;
      public final File file;

      @Override
      public void onProgress(int progress) {
      }

      /**
       * The error code and message are not used; the user gets a fixed toast.
       */
      @Override
      public void onFailed(int code, String message) {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      @Override
      public void onSuccess() {
         LiveWallpaperDetailsPage.onFileDownloaded(this.page, this.file);
      }

      public ApplyWhenDownloaded(LiveWallpaperDetailsPage page, File file) {
         this.page = page;
         this.file = file;
      }
   }

   /**
    * Coroutine for onFileReady's download path; position holds the item id passed in from
    * onFileReady. It saves that value, then suspends while DownloadForSettings runs on the IO
    * dispatcher.
    */
   private static final class SaveAndDownload extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
      public int label;
      public final int position;
      public final common.WallpaperItem item;
      public final File file;
      public final LiveWallpaperDetailsPage page;

      @Override
      public final Object invokeSuspend(Object result) {
         Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
         switch(this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            storage.Prefs.saveInt(common.StringDecoder.decode(new byte[]{}, new byte[]{}), this.position);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            DownloadForSettings block = new DownloadForSettings(this.item, this.file, this.page, null);
            // The label is set before suspending so that resuming re-enters at case 1 instead of
            // saving and downloading again.
            this.label = 1;
            // If withContext finishes without suspending, it falls through to return Unit
            // directly.
            if (BuildersKt.withContext(dispatcher, block, this) == suspended) {
               return suspended;
            }
            break;
         // Resumed after withContext; only rethrows a failure carried in the result.
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         return Unit.INSTANCE;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new SaveAndDownload(this.position, this.item, this.file, this.page, (Continuation) completion);
      }

      @Override
      public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
         return ((SaveAndDownload) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
      }

      public SaveAndDownload(int position, common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, Continuation<? super SaveAndDownload> completion) {
         super(2, (Continuation) completion);
         this.position = position;
         this.item = item;
         this.file = file;
         this.page = page;
      }
   }

   /**
    * Inner IO step of SaveAndDownload. It starts the download with a listener that opens the
    * settings on success, then returns Unit.
    */
   private static final class DownloadForSettings extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
      public int label;
      public final common.WallpaperItem item;
      public final File file;
      public final LiveWallpaperDetailsPage page;

      @Override
      public final Object invokeSuspend(Object result) {
         IntrinsicsKt.getCOROUTINE_SUSPENDED();
         switch(this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            storage.Downloader.download(this.item.getFileName(), this.file, new OpenSettingsWhenDownloaded(this.page));
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new DownloadForSettings(this.item, this.file, this.page, (Continuation) completion);
      }

      @Override
      public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
         return ((DownloadForSettings) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
      }

      public DownloadForSettings(common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, Continuation<? super DownloadForSettings> completion) {
         super(2, (Continuation) completion);
         this.item = item;
         this.file = file;
         this.page = page;
      }
   }

   /**
    * Download listener for the clear path. Progress is ignored, a failure shows a toast, and
    * success leads to the delayed settings screen instead of applying the file.
    */
   private static final class OpenSettingsWhenDownloaded implements DownloadCallback {
      public final LiveWallpaperDetailsPage page;

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onFailed(int code, String message) {
         ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      @Override
      public void onSuccess() {
         // Routes through the page so the one-second delay in openSettingsDelayed applies here
         // too.
         LiveWallpaperDetailsPage.onDownloadFinished(this.page);
      }

      public OpenSettingsWhenDownloaded(LiveWallpaperDetailsPage page) {
         this.page = page;
      }
   }
}
