/*
 * Shows an about screen. onCreate binds the views, attaches click listeners, fills in the version
 * text and underlines the three link labels. The privacy and terms links each pass
 * AppGuard.canClick and then open a web page through Emoji.openWebPage; the terms entry goes
 * through openUserAgreement. The layout and status-bar styling are supplied by overriding
 * BaseActivity hooks.
 */
package com.ai.draw.activites;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.lorvaria.mediation.ssp.R;

import app.core.guard.AppGuard;
import app.core.base.BaseActivity;
import app.core.ui.links.Emoji;
import app.util.statusbar.StatusBarHelper;

public class AboutActivity extends BaseActivity {
    public TextView versionText;
    /** 隐私政策链接 */
    public TextView privacyLink;
    /** 服务条款入口 */
    public TextView tvTermsOfService;
    public TextView disclaimerLink;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before bindListeners and the text and paint calls, because those use
        // the fields it assigns.
        bindViews();
        bindListeners();
        versionText.setText("1.0.3.101.1042");
        // setFlags replaces the paint's existing flags with underline alone rather than adding to
        // them.
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        disclaimerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_next_gen_app;
    }

    public void openUserAgreement() {
        // The guard can reject a click, in which case no page opens.
        if(!AppGuard.canClick()) {
            return;
        }
        String url = "https://www.policy-host.example/policy/app/user_privacy.html";
        Emoji.openWebPage(this, null, url);
    }

    public final void bindListeners() {
        // The disclaimer label calls checkAccountPolicy, and the terms label reaches
        // openUserAgreement through onTermsOfServiceClick.
        privacyLink.setOnClickListener(v -> openPrivacyPolicy());
        disclaimerLink.setOnClickListener(v -> checkAccountPolicy());
        tvTermsOfService.setOnClickListener(v -> onTermsOfServiceClick());
    }

    public void checkAccountPolicy() {
        if(!AppGuard.canClick()) {
            return;
        }

    }

    @Override
    public void initStatusBar() {
        // The helper collects these settings, and they take effect when init is called.
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.colorPrimary2);
        statusBar.fitsSystemWindows(true);
        statusBar.navigationBarColor(R.color.white);
        statusBar.init();
    }

    public void onTermsOfServiceClick() {
        // The click guard is checked inside openUserAgreement, not here.
        openUserAgreement();
    }

    public final void bindViews() {
        versionText = this.findViewById(R.id.versionText);
        privacyLink = this.findViewById(R.id.privacyLink);
        tvTermsOfService = this.findViewById(R.id.tv_terms_of_service);
        disclaimerLink = this.findViewById(R.id.disclaimerLink);
        TextView btnBack = this.findViewById(R.id.btnBack);
    }

    public void openPrivacyPolicy() {
        if(!AppGuard.canClick()) {
            return;
        }
        String url = "https://www.policy-host.example/policy/app/privacy.html";
        Emoji.openWebPage(this, null, url);
    }
}
