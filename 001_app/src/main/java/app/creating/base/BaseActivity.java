/*
 * Adds status-bar, title and progress-dialog behaviour on top of BaseActivity2, steered by two
 * switches that subclasses override.
 */
package app.creating.base;

import com.gyf.immersionbar.ImmersionBar;

import app.wallpaper.ui.BaseActivity2;

/**
 * Toolbar base of the creation screens: isTransparentStatus() lets the content run under a transparent status bar;
 * useDefaultToolbar() false keeps the toolbar without its title.
 */
public abstract class BaseActivity extends BaseActivity2 {

    public boolean isTransparentStatus() {
        return true;
    }

    public boolean useDefaultToolbar() {
        return true;
    }

    private android.app.ProgressDialog loading;

    /** A modal progress dialog while the screen prepares a creation. */
    public void showLoading() {
        // One dialog is made on first use and reused, and setCancelable(false) keeps back presses
        // and outside taps from closing it, so hideLoading must be called.
        if (loading == null) {
            loading = new android.app.ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void setupStatusBar() {
        if (isTransparentStatus()) {
            super.setupStatusBar();
        } else {
            // Without the transparent status bar, ImmersionBar sets light status-bar icons in
            // place of the base setup.
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
    }

    @Override
    public void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate, so clearing the title here overrides any text set while the
        // screen was being created.
        if (!useDefaultToolbar() && titleView != null) {
            titleView.setText("");
        }
    }
}
