/*
 * Activity whose only behaviour is to supply the setting_proxy layout to BaseActivity through
 * getLayoutId.
 */
package com.ai.draw.activites;

import java.util.LinkedHashMap;

import org.lorvaria.mediation.ssp.R;

import app.core.base.BaseActivity;

public final class SettingProxyActivity extends BaseActivity {


    public SettingProxyActivity() {
        super();
        new LinkedHashMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_proxy;
    }
}
