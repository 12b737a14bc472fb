/*
 * Custom toolbar view that inflates its own layout into itself, with an icon, a title and a menu
 * container. The constructor reads the styled XML attributes. Text colour and icon are applied at
 * once, while title text, style, alignment and the menu resource are stored in fields.
 * onFinishInflate then applies the stored values and inflates the menu. A click on the icon calls
 * the host activity's onBackPressed, but only when WxCallbackHelper.isAllowed returns true.
 */
package com.ai.common.widget;

import decoder.StringDecoder;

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

import res.Layouts;
import res.ViewIds;
import res.PrivacyCallbacks;

import helper.WxCallbackHelper;

public class Toolbar extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by bindViews; the icon, title and menu container are null until the layout is inflated.
     */
    public ImageView iconView;

    public TextView titleView;

    public LinearLayout menuContainer;

    /**
     * A null title, style or alignment means the attribute was absent in XML.
     */
    public String titleText;

    /**
     * Zero means no menu resource, and inflateMenu then leaves the container empty.
     */
    public int menuResId = 0;

    public String textStyle = null;

    public String textAlign = null;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Must come before bindViews, because findViewById only finds the children this inflation
        // adds, and the colour and icon calls below need those views.
        inflate(context, Layouts.toolbar, this);
        bindViews();
        TypedArray array = context.obtainStyledAttributes(attrs, PrivacyCallbacks.ToolbarStyleable);
        int textColor = array.getColor(PrivacyCallbacks.textColor, 0);
        // Zero doubles as "unset", so a fully transparent colour given in XML is ignored as well.
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
        Drawable icon = array.getDrawable(PrivacyCallbacks.icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        // getIndexCount covers only the attributes actually present, so absent ones keep their
        // field defaults.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == PrivacyCallbacks.titleText) {
                titleText = array.getString(attr);
            } else if (attr == PrivacyCallbacks.menu) {
                menuResId = array.getResourceId(attr, 0);
            } else if (attr == PrivacyCallbacks.textStyle) {
                textStyle = array.getString(attr);
            } else if (attr == PrivacyCallbacks.textAlign) {
                textAlign = array.getString(attr);
            }
        }
        // Returns the array to the system pool; it must not be read after this call.
        array.recycle();
    }

    @Override
    public void onClick(View v) {
        // Continues only for the icon and only when the helper allows it; every other view,
        // including menu children wired in inflateMenu, returns here.
        if (v != iconView || !WxCallbackHelper.isAllowed()) {
            return;
        }
        // The cast requires the view's context to be the Activity itself; a wrapping context would
        // throw ClassCastException.
        Activity activity = ((Activity) getContext());
        activity.onBackPressed();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Applies the values stored by initAttributes; the title view already exists because the
        // layout was inflated in the constructor.
        setTitleText(titleText);
        setTextStyle(textStyle);
        setTextAlign(textAlign);
        inflateMenu();
    }

    public void setTextAlign(String textAlign) {
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        // A null value or the first decoded value places the title to the right of the icon, and
        // the second decoded value centres it. Any other string adds no rule. Rules are added to
        // the current params and never removed.
        if (textAlign == null || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(textAlign)) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.icon);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(textAlign)) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(layoutParams);
    }

    public void setTextStyle(String textStyle) {
        // Bold only on an exact match with the decoded value; null or any other string gives
        // normal weight.
        if (textStyle != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(textStyle)) {
            titleView.setTypeface(null, Typeface.BOLD);
            return;
        }
        titleView.setTypeface(null, Typeface.NORMAL);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void performIconClick() {
        // Goes through onClick, so the icon and permission checks still apply.
        onClick(iconView);
    }

    public final void inflateMenu() {
        // Clearing the container first keeps repeated calls from stacking duplicate menu items.
        menuContainer.removeAllViews();
        if (this.menuResId != 0) {
            LayoutInflater from = LayoutInflater.from(getContext());
            // With attachToRoot true, inflate returns the root, so the loop walks every child of
            // menuContainer.
            ViewGroup view = (ViewGroup) from.inflate(menuResId, menuContainer, true);
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                // Children with their own listeners keep them; only the others get the toolbar as
                // listener.
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(Toolbar.this);
                }
            }
        }
    }

    public final void bindViews() {
        iconView = ((ImageView) findViewById(ViewIds.icon));
        titleView = ((TextView) findViewById(ViewIds.title));
        menuContainer = ((LinearLayout) findViewById(ViewIds.menuContainer));
        // Routes the icon click through onIconClicked and performIconClick to onClick.
        iconView.setOnClickListener(this::onIconClicked);
    }

    private void onIconClicked(View v) {
        performIconClick();
    }
}
