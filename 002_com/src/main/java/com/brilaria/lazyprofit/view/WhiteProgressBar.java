/*
 * Full-screen-style progress overlay that inflates the progress layout into itself and is shown or
 * hidden on demand, with shown tracking the state set by show and hide.
 */
package com.brilaria.lazyprofit.view;

import strings.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import res.ResourceLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WhiteProgressBar extends FrameLayout {
    public boolean shown;

    public WhiteProgressBar(Context context, AttributeSet attrs) {
        // Passes mask 4, so the attributes are kept and the default style resolves to 0 in the
        // mask constructor.
        this(context, attrs, 0, 4, null);
    }

    public WhiteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(ResourceLayout.view_progress, this);
        // A clickable view consumes the touches that land on it, so while visible it keeps them
        // from reaching views beneath it within its bounds.
        setClickable(true);
    }

    public WhiteProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces the attributes with null and bit 4 replaces the style with 0;
        // the marker argument is ignored.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void show() {
        // Any tag left from a previous use is cleared each time the bar is shown.
        setTag(null);
        this.shown = true;
        setVisibility(VISIBLE);
    }

    public final void hide() {
        this.shown = false;
        setVisibility(GONE);
    }
}
