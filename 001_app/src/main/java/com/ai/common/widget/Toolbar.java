/*
 * Turns XML attributes into a configured title bar whose child views come from a layout inflated
 * into itself. The constructor reads the styled attributes: it applies the title color and
 * navigation icon at once, and stores the title text, style, alignment and menu resource in
 * fields. onFinishInflate later applies those fields to the title view and fills the menu
 * container. Every click on the home button passes AppGuard.canClick before the host activity's
 * back handling runs, and onClick ignores every other view.
 */
package com.ai.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.guard.AppGuard;
import app.core.res.generated.Ids;
import app.core.res.generated.Layouts;
import app.core.res.generated.Styleables;

/**
 * Title bar that reads its title, color, icon, menu and alignment from XML attributes. The home
 * button goes back through the host activity; a menu item keeps its own click handler.
 */
public class Toolbar extends RelativeLayout implements View.OnClickListener {

    public ImageView homeButton;
    public TextView titleView;
    public LinearLayout menuContainer;
    /**
     * Set from XML in init and applied in onFinishInflate; a null value gives the title view no
     * text.
     */
    public String titleText;
    /**
     * Layout resource for the menu; 0 means inflateMenu leaves the container empty.
     */
    public int menuResId = 0;
    /**
     * Only "bold" changes the typeface; any other value, including null, gives normal.
     */
    public String titleTextStyle = null;
    /**
     * Null or "left" places the title right of the home button, "center" centers it, and any other
     * value adds no rule.
     */
    public String titleTextAlign = null;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflation must come first, since bindViews looks up ids that exist only once the layout
        // is attached.
        inflate(context, Layouts.toolbar, this);
        bindViews();

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ToolbarWidget);

        // An unset color and a color whose value is 0 (fully transparent) both keep the layout's
        // own title color.
        int color = a.getColor(Styleables.ToolbarWidget_title_text_color, 0);
        if (color != 0) {
            titleView.setTextColor(color);
        }

        Drawable drawable = a.getDrawable(Styleables.ToolbarWidget_nav_icon);
        if (drawable != null) {
            homeButton.setImageDrawable(drawable);
        }

        // Only attributes actually present in XML are visited, so unset ones keep the field
        // defaults.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            if (attr == Styleables.ToolbarWidget_title_text) {
                titleText = a.getString(attr);
            } else if (attr == Styleables.ToolbarWidget_menu_items) {
                menuResId = a.getResourceId(attr, 0);
            } else if (attr == Styleables.ToolbarWidget_title_text_style) {
                titleTextStyle = a.getString(attr);
            } else if (attr == Styleables.ToolbarWidget_title_text_align) {
                titleTextAlign = a.getString(attr);
            }

        }
        // The TypedArray must not be read after this point.
        a.recycle();
    }

    public final void bindViews() {
        homeButton = this.<ImageView>findViewById(Ids.toolbar_home);
        titleView = this.<TextView>findViewById(Ids.toolbar_text);
        menuContainer = this.<LinearLayout>findViewById(Ids.toolbar_menu_items);

        // Taps go through performHomeClick, so taps and programmatic clicks share the same guard
        // in onClick.
        homeButton.setOnClickListener(view -> performHomeClick());
    }

    @Override
    public void onFinishInflate() {
        // The constructor has already filled the attribute fields by the time this runs, so they
        // can be applied here.
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        setTitleText(titleText);
        setTextStyle(titleTextStyle);
        setTextAlign(titleTextAlign);
        inflateMenu();
    }

    public void setTextAlign(String align) {
        // addRule adds to the existing params without clearing earlier rules: calling "left" and
        // then "center" leaves both RIGHT_OF and CENTER_IN_PARENT set.
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        if (align == null || "left".equals(align)) {
            params.addRule(RelativeLayout.RIGHT_OF, Ids.toolbar_home);
        } else if ("center".equals(align)) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(params);
    }

    public void setTextStyle(String style) {
        if (style != null && "bold".equals(style)) {
            titleView.setTypeface(null, Typeface.BOLD);
        } else {
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void inflateMenu() {
        // Clearing first means a repeat call does not duplicate the menu items.
        menuContainer.removeAllViews();
        if (menuResId != 0) {
            // With a root and attachToRoot true, inflate returns menuContainer itself, so the loop
            // walks the freshly added items.
            ViewGroup menu = (ViewGroup) LayoutInflater.from(getContext()).inflate(menuResId, menuContainer, true);
            for (int i = 0; i < menu.getChildCount(); i++) {
                // Items that already have a listener keep it; the rest get this view, whose
                // onClick returns early for them.
                if (!menu.getChildAt(i).hasOnClickListeners()) {
                    menu.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    public void performHomeClick() {
        onClick(homeButton);
    }

    @Override
    public void onClick(View view) {
        if(view != homeButton || !AppGuard.canClick()) {
            return;
        }
        // Requires the view's context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) getContext();
        activity.onBackPressed();
    }
}
