/*
 * Base activity that wires an optional toolbar and title view from the layout during onCreate.
 * Subclasses customize them by overriding hook methods for the navigation icon, menu resource,
 * menu clicks, back handling and status-bar offset. The status and navigation bars are styled with
 * ImmersionBar. Later helpers change the title, its color and menu icons, and each does nothing
 * when the toolbar or title view is absent.
 */
package app.wallpaper.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import java.util.LinkedHashMap;

import org.lorvaria.mediation.ssp.R;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;
import ui.core.base.BaseActivity;

public abstract class BaseActivity2 extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleView;

    public BaseActivity2() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups run after super.onCreate; either view may be null when the layout lacks
        // it, and the guards below handle that.
        toolbar = findViewById(R.id.toolbar);
        if (shouldOffsetToolbar()) {
            // applyStatusBarHeight ignores a null toolbar, so the offset hook can run before the
            // null check.
            applyStatusBarHeight(toolbar);
        }

        titleView = findViewById(R.id.toolbar_title);

        if (toolbar != null) {
            Toolbar toolbarNotNull = toolbar;
            toolbarNotNull.setNavigationIcon(getNavigationIconRes());
            toolbarNotNull.setNavigationOnClickListener(v -> onBackClick());

            // The default of 0 means no menu; any positive resource id is inflated.
            if (getMenuResId() > 0) {
                toolbarNotNull.inflateMenu(getMenuResId());
            }

            toolbarNotNull.setOnMenuItemClickListener(item -> {
                Intrinsics.checkNotNullExpressionValue(item, "item");
                // The default hook returns false, which leaves the click unhandled.
                return onMenuItemSelected(item);
            });
        }

        if (titleView != null) {
            titleView.setText(getTitle());
        }

        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        if (toolbarTitle != null) {
            toolbarTitle.setText(getTitle());
        }
    }

    public void onBackClick() {
        onBackPressed();
    }

    public boolean onMenuItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return false;
    }

    public int getMenuResId() {
        return 0;
    }

    public int getNavigationIconRes() {
        return R.drawable.ic_back;
    }

    public boolean shouldOffsetToolbar() {
        return false;
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            TextView textView = titleView;
            textView.setTextColor(color);
        }
    }

    /**
     * Null views are skipped, so callers can pass a toolbar that was not found.
     */
    public final void applyStatusBarHeight(View view) {
        if (view != null) {
            setStatusBarHeight(view);
        }
    }

    public final void setTitleText(String title) {
        TextView textView = titleView;
        if (textView != null) {
            // A null title is shown as an empty string.
            if (title == null) {
                title = "";
            }
            textView.setText(title);
        }
    }

    @Override
    public void setupStatusBar() {
        // Sets dark status-bar icons over a transparent status bar and a white navigation bar;
        // none of it applies until init().
        ImmersionBar helper = ImmersionBar.with(this);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.transparent);
        helper.transparentStatusBar();
        helper.navigationBarColor(R.color.white);
        helper.init();
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final void setMenuIcon(int menuId, @DrawableRes int icon) {
        Toolbar toolbarNotNull = toolbar;
        if (toolbarNotNull != null) {
            Menu menu = toolbarNotNull.getMenu();
            if (menu != null) {
                menu.findItem(menuId).setIcon(icon);
            }
        }
    }

    public final MenuItem findMenuItem(int id){
        Toolbar toolbarNotNull = toolbar;
        if (toolbarNotNull != null) {
            Menu menu = toolbarNotNull.getMenu();
            if (menu != null) {
                // Menu.findItem returns null for an unknown id, so callers must handle null here
                // as well as when no toolbar exists.
                return menu.findItem(id);
            }
        }
        return null;
    }

}
