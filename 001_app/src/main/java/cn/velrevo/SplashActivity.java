/*
 * Shows a full-screen splash by putting a ShareDialogFragment into fragment_host, then leaves once
 * that fragment's SplashViewModel emits on its finished LiveData. onCreate sets
 * startedByEnterForeground, preferring restored saved state over the launch intent's extra.
 * onStart must follow onCreate's fragment setup, since it takes the view model from the fragment's
 * store. On finish the activity just closes if it was opened on return to the foreground;
 * otherwise it opens MainActivity first.
 */
package cn.velrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.common.base.BaseActivity;
import app.common.data.CacheConfig;
import app.common.data.splash.SplashViewModel;
import app.common.startup.request.StartupHelper;
import app.common.util.prefs.AppBarScrollListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.TuplesKt;

import module.share.ShareDialogFragment;

public final class SplashActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    private static final String KEY_SPLASH = "cn.velrevo.SplashActivity.key";

    /**
     * Saved under KEY_SPLASH; decides whether finishing only closes the splash or also opens
     * MainActivity.
     */
    public boolean startedByEnterForeground;
    public ShareDialogFragment splashFragment;
    public final int requestCode = 107;

    public static final class Companion {
        public final void start(Context context) {
            Intent intent = new Intent(context, SplashActivity.class);
            // Starting an activity from a non-Activity context, such as an Application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!Activity.class.isInstance(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public final boolean isStartedByEnterForeground(Intent intent) {
            return intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
        }
    }

    @Override
    public void setupWindow() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.statusBarDarkFont(false);
        statusBar.hideBar(BarHide.FLAG_HIDE_BAR);
        statusBar.navigationBarColor(R.color.transparent);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        useDefaultSetup = false;

        // Returns the restored bundle only on the first call after recreation, so null here means
        // a fresh launch and the intent extra is used instead.
        Bundle savedState = getSavedStateRegistry().consumeRestoredStateForKey(KEY_SPLASH);
        Boolean bool = savedState == null ? null : savedState.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
        startedByEnterForeground = (bool == null) ? Companion.isStartedByEnterForeground(getIntent()) : bool;

        // Registering one key twice throws, so this runs once per onCreate, after the restored
        // value has been consumed.
        getSavedStateRegistry().registerSavedStateProvider(KEY_SPLASH, () -> {
            return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", startedByEnterForeground));
        });

        if (splashFragment == null) {
            splashFragment = new ShareDialogFragment();
        }
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, splashFragment, "SplashFragment_").commit();
        }

        // 非首次进入时执行
        if (!AppBarScrollListener.cache("new_user", this, "first_in", true)) {
            StartupHelper.request(this, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment made in onCreate is reused, and the new intent's extra is not read, so
        // startedByEnterForeground keeps its earlier value.
        if (splashFragment == null) {
            splashFragment = new ShareDialogFragment();
        }
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, splashFragment, "SplashFragment_").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Fragment fragment = splashFragment;
        if (fragment != null && !fragment.isDetached()) {
            SplashViewModel vm = new ViewModelProvider(fragment).get(SplashViewModel.class);
            // onStart runs on every return from the background; this check keeps a second observer
            // from being added and navigating twice.
            if (!vm.getFinished().hasObservers()) {
                // The emitted value is not checked, so any emission, true or false, ends the
                // splash.
                vm.getFinished().observe(this, (Boolean isFinished) -> {
                    if (startedByEnterForeground) {
                        finish();
                        return;
                    }
                    if (!CacheConfig.INSTANCE.isFirstLaunch(this)) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    finish();
                });
            }
        }
    }

    @Override
    public void onBackPressed() {

    }
}
