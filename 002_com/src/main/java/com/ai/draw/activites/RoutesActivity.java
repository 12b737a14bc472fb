/*
 * Closes itself right after super.onCreate, so it shows nothing of its own; its layout id is 0.
 */
package com.ai.draw.activites;

import android.os.Bundle;

import ui.core.base.BaseActivity;

public class RoutesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
