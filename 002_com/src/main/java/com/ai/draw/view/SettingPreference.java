/*
 * Builds its two text views in code. The title is read once from the SettingPreference styleable
 * and takes all spare width; the description sits at its natural width on the right and is set
 * later through setRightDesc.
 */
package com.ai.draw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonix.bzdialects.R;

/**
 * A settings row: its title (app:title) on the left and a description on the right.
 */
public class SettingPreference extends LinearLayout {
    private final TextView rightDesc;

    public SettingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingPreference);
        title.setText(a.getString(R.styleable.SettingPreference_title));
        // Recycled right after the single read, since the title is never read from attributes
        // again.
        a.recycle();
        // Width 0 with weight 1 makes the title fill whatever space the description leaves, which
        // pushes the description to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightDesc = new TextView(context);
        addView(rightDesc);
    }

    public void setRightDesc(String desc) {
        rightDesc.setText(desc);
    }
}
