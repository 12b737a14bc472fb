/*
 * Shows an about screen with a fixed version string and three underlined text links, each wired to
 * a click handler in bindListeners. onCreate runs bindViews before bindListeners, because the
 * listeners attach to the view fields that bindViews assigns. The privacy-policy and terms links
 * open a web page through WebNavigator. Each link handler returns early until AppGuard reports
 * that the privacy terms are accepted. setupStatusBar overrides a BaseActivity hook and styles the
 * system bars with ImmersionBar.
 */
package com.ai.draw.activites;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvonix.bzdialects.R;

import app.feature.links.WebNavigator;
import app.core.guard.AppGuard;
import ui.core.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class AboutActivity extends BaseActivity {

    public TextView versionText, privacyLink, tvTermsOfService, disclaimerLink;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must run before bindListeners; reversing the two calls would set listeners on fields
        // that are still null.
        bindViews();
        bindListeners();

        versionText.setText("1.0.3.101.1042");
        // setFlags replaces each paint's entire flag set with only the underline flag rather than
        // adding it to the existing flags.
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        disclaimerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    public final void bindViews() {
        versionText = findViewById(R.id.version);
        privacyLink = findViewById(R.id.tv_privacy_policy);
        tvTermsOfService = findViewById(R.id.tv_terms_of_service);
        disclaimerLink = findViewById(R.id.tv_account_privacy_policy);
        TextView appNameText = findViewById(R.id.appname);

    }



    public final void bindListeners() {
        privacyLink.setOnClickListener(v -> openPrivacyPolicy());
        disclaimerLink.setOnClickListener(v -> checkAccountPolicy());
        tvTermsOfService.setOnClickListener(v -> onTermsOfServiceClick());
    }

    public void onTermsOfServiceClick() {
        openUserAgreement();
    }
    public void openUserAgreement() {
        // Tapping does nothing until the privacy terms are accepted; openPrivacyPolicy and
        // checkAccountPolicy use the same gate.
        if (!AppGuard.isPrivacyAccepted()) {
            return;
        }
        String PRIVACY_POLICY_URL = "https://www.policy-site.example/policy/app/user_privacy.html";
        WebNavigator.openH5(AboutActivity.this, null, PRIVACY_POLICY_URL);
    }
    public void checkAccountPolicy() {
        if (!AppGuard.isPrivacyAccepted()) {
            return;
        }
    }

    @Override
    public void setupStatusBar() {
        // The calls below only configure the builder; nothing is applied to the window until
        // init() runs last.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.statusBarColor(R.color.transparent);
        statusBarHelper.fitsSystemWindows(true);
        statusBarHelper.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBarHelper.init();
    }

    public void openPrivacyPolicy() {
        if (!AppGuard.isPrivacyAccepted()) {
            return;
        }
        String PRIVACY_POLICY_URL = "https://www.policy-site.example/policy/app/privacy.html";
        WebNavigator.openH5(AboutActivity.this, null, PRIVACY_POLICY_URL);
    }

}
