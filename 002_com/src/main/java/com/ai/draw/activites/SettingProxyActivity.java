/*
 * Screen that adds nothing beyond giving BaseActivity the activity_setting_proxy layout resource
 * through getLayoutId.
 */
package com.ai.draw.activites;

import com.calvonix.bzdialects.R;

import java.util.LinkedHashMap;

import ui.core.base.BaseActivity;

public final class SettingProxyActivity extends BaseActivity {

    public SettingProxyActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_proxy;
    }
}
