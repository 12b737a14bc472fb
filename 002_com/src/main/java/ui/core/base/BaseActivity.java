/*
 * Base activity: onCreate shows the layout that the subclass names and then calls the
 * setupStatusBar hook. setStatusBarHeight sets a view's top margin to the platform's status bar
 * height.
 */
package ui.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: shows the layout the subclass names (none for 0), then sets up the status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 0 leaves the content unset, so a subclass can set it itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after the content is set, so an override can find views; empty by default.
        setupStatusBar();
    }

    public void setupStatusBar() {
    }

    /** Pushes the view down by the status bar's height. */
    public void setStatusBarHeight(View view) {
        // Looks up the platform dimension; a missing id gives 0 and a zero margin.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params have no margins are left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = height;
            view.setLayoutParams(params);
        }
    }
}
