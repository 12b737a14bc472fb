/*
 * A loading indicator that inflates its circle-progress layout into itself and is marked
 * clickable, so touches on it are consumed rather than passed to views underneath. hide and show
 * switch visibility between GONE and VISIBLE, and show also clears the view's tag first.
 */
package com.ai.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.core.res.core.CoupletsInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircleProgressBar extends FrameLayout {
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(CoupletsInfo.layout_loading_circle_progressbar, this);
        setClickable(true);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyleAttr bit, so attrs is kept and defStyleAttr falls back to
        // 0.
        this(context, attrs, 0, 4, null);
    }

    // Default-arguments constructor: bit 2 of mask drops attrs, bit 4 resets defStyleAttr to 0
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void show() {
        setTag(null);
        setVisibility(VISIBLE);
    }
}
