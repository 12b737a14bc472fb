package com.ai.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Layout of the 12-cell grid: 6 columns, 2 rows, no scrolling. */
public final class EmojiShowFragment$initView$1 extends GridLayoutManager {
    public EmojiShowFragment$initView$1(Context context) {
        super(context, 6);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
