/*
 * bind wraps an activity view that is already inflated without inflating anything, and the
 * constructor finds each child by id once.
 */
package com.app.databinding.couplets;

import android.view.View;

import com.calvonix.bzdialects.R;

import cn.velrevo.view.TaldetroView;

/** View binding of activity_taldetro_create. */
public final class AppBarScrollListener {
    public final View rootView;
    public final View goodsList;
    public final View titleText;
    public final TaldetroView coupletView;

    private AppBarScrollListener(View rootView) {
        this.rootView = rootView;
        this.goodsList = rootView.findViewById(R.id.goodsList);
        this.titleText = rootView.findViewById(R.id.titleText);
        // The assignment casts to TaldetroView, so a view of another type under that id throws
        // ClassCastException at bind; a missing id leaves null.
        this.coupletView = rootView.findViewById(R.id.coupletView);
    }

    public static AppBarScrollListener bind(View rootView) {
        return new AppBarScrollListener(rootView);
    }
}
