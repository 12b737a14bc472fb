/*
 * Routes the parent's status-bar setup through the overridable setupWindow hook, which does
 * nothing unless a subclass fills it in.
 */
package app.common.base;

/**
 * Base of the splash screen: the app's base activity with a window hook (setupWindow) run where the status bar is
 * set up, and the flag the subclass clears to skip the default setup.
 */
public abstract class BaseActivity extends ui.core.base.BaseActivity {
    protected boolean useDefaultSetup = true;

    public void setupWindow() {
    }

    @Override
    public void setupStatusBar() {
        // Replaces the parent's status-bar code entirely, since the parent's setupStatusBar is
        // never called.
        setupWindow();
    }
}
