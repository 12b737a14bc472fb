/*
 * Shows a screen whose content container is filled with a CacheConfig fragment, and reports a page
 * view of "MyPage" from "HomePage" when it is created. Callers launch it through open,
 * Companion.start or the instance startActivity, and each passes a source string as the
 * "form_source" extra. Permission and activity results that reach the activity are passed on to
 * each fragment the support fragment manager currently lists. The status bar is transparent with
 * dark icons, and the navigation bar is white.
 */
package com.ai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvonix.bzdialects.R;

import java.util.Iterator;

import ui.core.base.BaseActivity;
import app.emoji.picker.CacheConfig;
import app.core.stats.report.AppBarScrollListener;
import com.gyf.immersionbar.ImmersionBar;

public final class MineActivity extends BaseActivity {

    public static final boolean DEBUG = false;

    private static final String TAG = "MineActivity";

    public static final MineActivity.Companion Companion = new MineActivity.Companion();

    @Override
    public void setupStatusBar() {
        // The ImmersionBar settings only take effect when init() runs at the end; the window's
        // status bar colour is then also set directly to transparent.
        ImmersionBar statusBarHelper = ImmersionBar.with((Activity)this);
        statusBarHelper.statusBarColor(R.color.transparent);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBarHelper.init();
        Window window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.transparent));
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean debugEnabled = DEBUG;
        if (debugEnabled) {
            Log.i("MineActivity", "onCreate: ---");
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getStringExtra("form_source");
        }

        // The fragment is placed before the page-view report is sent.
        this.switchFragmentByLoginState();

        // Only the page and source names are given; the other report fields are passed as null.
        AppBarScrollListener.reportWithDefaults("MyPage", "HomePage", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 508, (Object)null);
    }

    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    public void onStart() {
        super.onStart();
    }

    public void finish() {
        super.finish();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to each fragment the manager holds, so a fragment that asked for a
        // permission gets the outcome.
        FragmentManager fm = this.getSupportFragmentManager();
        Iterator<Fragment> iterator = fm.getFragments().iterator();

        while(iterator.hasNext()) {
            Fragment fragment = iterator.next();
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same forwarding as for permissions, for results of activities started from a fragment.
        FragmentManager fm = this.getSupportFragmentManager();
        Iterator<Fragment> iterator = fm.getFragments().iterator();

        while(iterator.hasNext()) {
            Fragment fragment = iterator.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /** Opens my page (callers' name for Companion.start). */
    public static void open(Context context, String from) {
        Companion.start(context, from);
    }

    public static final class Companion {
        public final void start(Context context, String from) {
            Intent intent = new Intent(context, MineActivity.class);
            // A non-Activity context has no task to join. Without FLAG_ACTIVITY_NEW_TASK,
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("form_source", from);
            context.startActivity(intent);
        }

        public Companion() {
        }
    }
    public final void switchFragmentByLoginState() {
        if (DEBUG) {
            Log.i(TAG, "switchFragmentByLoginState: --");
        }

        // Skips the transaction once the activity is going away, because it could no longer be
        // shown.
        if (isFinishing() || isDestroyed()) return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is in the container, so a repeated call puts in a
        // fresh instance instead of stacking a second one.
        transaction.replace(R.id.content_container, new CacheConfig());
        // Allowing state loss lets the commit run even after the state has been saved; the change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }



    /**
     * Unlike Companion.start, this adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in should
     * be an Activity.
     */
    public final void startActivity(Context context, String from) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("form_source", from);
        context.startActivity(intent);
    }
}
