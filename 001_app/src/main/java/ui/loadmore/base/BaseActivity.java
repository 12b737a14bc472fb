/*
 * Both flags default to true, and initView and dismissLoading do nothing unless a subclass
 * overrides them.
 */
package ui.loadmore.base;

/** Base of the off-screen builder screens: status-bar and swipe-back choices, view setup and loading state. */
public abstract class BaseActivity extends ui.core.base.BaseActivity {

    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public void initView() {
    }

    public void dismissLoading() {
    }
}
