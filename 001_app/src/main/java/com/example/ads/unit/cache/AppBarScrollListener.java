/*
 * Declares read-only accessors for an ad unit: its owning activity, a title that may be null,
 * state flags, type, timing and ad count.
 */
package com.example.ads.unit.cache;

import androidx.annotation.Nullable;

import com.example.ads.unit.model.BaseActivity;

public interface AppBarScrollListener {

    BaseActivity getActivity();

    @Nullable
    String getTitle();

    boolean isDismissed();

    boolean isSupportDeepLink();

    long getDuration();

    boolean isPinned();

    int getType();

    long getStartTime();

    int getAdCount();

}
