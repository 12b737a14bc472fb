/*
 * Settings screen that fills its rows, records a page event and reacts to taps on each row.
 * onCreate reads the "form_source" extra and calls bindListeners, which attaches a static handler
 * to each row. Most handlers first pass AppGuard.allowClick, then do their action and record a
 * click under "Settings". Login state from AccountService.clickListener sets the login/logout
 * label and whether the withdraw row shows, and is read again on every onResume. Logging out goes
 * showLogoutDialog, then the dialog's confirm button, then onDeleteAccountClick, then
 * deleteAccount, whose onFinish callback dismisses the same dialog through the logoutDialog field.
 */
package com.ai.draw.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.sybetro.account.login.ThirdLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

import com.ai.draw.view.SettingPreference;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lorvaria.mediation.ssp.R;

import appkit.core.util.AppGuard;
import appkit.core.util.ToastUtils2;
import appkit.core.account.AccountService;
import appkit.core.account.EmojiViewModel;
import appkit.core.analytics.event.AiDrawRecord;
import appkit.core.config.CacheConfig;
import appkit.core.config.web.WebPageLauncher;
import appkit.core.ui.ViewIds;
import appkit.core.ui.contact.CallServiceBottomDialog;
import appkit.core.ui.dialog.Emoji;
import appkit.update.UpdateChecker;
import appkit.statusbar.helper.StatusBarHelper;

import app.wallpaper.ui.BaseToolbarActivity;

import lib.tools.common.net.CoupletsInfo;

public final class SettingActivity extends BaseToolbarActivity {
    /**
     * Shared launcher that builds the intent carrying the "form_source" extra this screen reads.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set once in onCreate; null when there is no intent or the extra is absent, and passed to the
     * page event either way.
     */
    public String formSource;
    /**
     * Assigned by showLogoutDialog and read by deleteAccount's onFinish to dismiss it; stays null
     * until the dialog is first built.
     */
    public Emoji logoutDialog;
    /**
     * Lookup cache for findCachedViewById, keyed by view id and filled only on a successful
     * lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * When AppGuard.allowClick returns false, no page opens and no click is recorded; the other
     * handlers behind the same check work the same way.
     */
    public static final void onPrivacyClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        WebPageLauncher.open(activity, null, "https://www.policy-site.example/policy/app/privacy.html");
        // Every click event here shares the "Settings" source and the same trailing arguments;
        // only the event name changes from row to row.
        AiDrawRecord.trackClick("Privacy",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    public static final void onThirdPartyClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        WebPageLauncher.open(activity, null,
                "https://www.policy-site.example/policy/app/Third-party-information-sharing-list.html");
        AiDrawRecord.trackClick("ShareList",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    public static final void onUserAgreementClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        WebPageLauncher.open(activity, null, "https://www.policy-site.example/policy/app/user_privacy.html");
        AiDrawRecord.trackClick("UserPrivacy",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    /**
     * Hands the update check to UpdateChecker; whether the row is visible at all is decided in
     * bindListeners.
     */
    public static final void onUpdateClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        UpdateChecker.checkUpdate(activity);
        AiDrawRecord.trackClick("UpdateCheak",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    public static final void onAboutClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        activity.startActivity(new Intent(activity, AboutActivity.class));
        AiDrawRecord.trackClick("AboutUs",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    /**
     * Runs as the logout dialog's confirm action. It has no AppGuard check and records no click.
     * With no network it shows a string resource as a toast and leaves the account and dialog
     * untouched.
     */
    public static final void onDeleteAccountClick(SettingActivity activity, View view) {
        if (!CoupletsInfo.isNetworkAvailable(activity)) {
            ToastUtils2.show(activity, activity.getString(2131886344));
            return;
        }
        activity.deleteAccount();
    }

    public static final void onWithdrawClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        activity.startActivity(new Intent(activity, WithdrawAccountActivity.class));
        AiDrawRecord.trackClick("Withdraw",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    public static final void onContactClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The contact sheet is shown only if a fragment manager is available; the click is
        // recorded either way.
        if (supportFragmentManager != null) {
            CallServiceBottomDialog.Companion.newInstance()
                    .show(supportFragmentManager, "CallServiceBottomDialog");
        }
        AiDrawRecord.trackClick("ContactSupport",
                "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                131068, null);
    }

    public static final void onLoginOutClick(SettingActivity activity, View view) {
        if (!AppGuard.allowClick()) {
            return;
        }
        // Logged in means ask for confirmation first rather than log out at once; logged out means
        // open third-party login with "Settings" as its source.
        if (AccountService.clickListener.hasLogin()) {
            activity.showLogoutDialog();
            AiDrawRecord.trackClick("LogoutClick",
                    "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, 131068, null);
        } else {
            ThirdLoginActivity.startActivity(activity, "Settings", null);
            AiDrawRecord.trackClick("Login",
                    "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, 131068, null);
        }
    }

    public void setLoading(boolean isLoading) {
    }

    public static final class Companion {
        public Companion() {}

        /**
         * onCreate reads the same "form_source" key back, so both sides must keep the key in step.
         */
        public final void startActivity(Context context, String formSource) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra("form_source", formSource);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558454;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        formSource = intent == null ? null : intent.getStringExtra("form_source");
        // Rows are wired before the page event is sent, and formSource goes out even when it is
        // null.
        bindListeners();
        AiDrawRecord.trackEvent("Settings",
                formSource, null, null, null, null, null, null, null, 508, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means the label and withdraw row match the account after returning from
        // login or withdraw screens this page started.
        updateLoginButton();
    }

    public final void deleteAccount() {
        // Despite its name, this asks AccountService to log out. On success the label and withdraw
        // row are refreshed; on finish the stored dialog is dismissed.
        AccountService.clickListener.logout(this, new EmojiViewModel() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                SettingActivity.this.updateLoginButton();
                SettingActivity.this.setLoading(false);
            }

            @Override
            public void onFinish() {
                // Null only if the dialog was never built, in which case there is nothing to
                // dismiss.
                Emoji dialog = SettingActivity.this.logoutDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                SettingActivity.this.setLoading(false);
            }
        });
    }

    public final void updateLoginButton() {
        // The withdraw row is tied to the label: it is visible only while logged in and gone
        // otherwise.
        if (AccountService.clickListener.hasLogin()) {
            ((TextView) findCachedViewById(ViewIds.tv_login_out)).setText(2131886650);
            ((SettingPreference) findCachedViewById(ViewIds.preference_withdraw_account)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findCachedViewById(ViewIds.tv_login_out)).setText(2131886649);
            ((SettingPreference) findCachedViewById(ViewIds.preference_withdraw_account)).setVisibility(View.GONE);
        }
    }

    public final void showLogoutDialog() {
        // build may return null, so each later step reads the field again and skips itself when it
        // is null.
        Emoji dialog = Emoji.kotlinHolder.build();
        logoutDialog = dialog;
        if (dialog != null) {
            // The dialog's general click goes to a no-op, so only the confirm button acts.
            dialog.setOnClickListener(SettingActivity::ignoreClick);
        }
        Emoji confirmDialog = logoutDialog;
        if (confirmDialog != null) {
            // Going through onDeleteAccountClick means the network check runs before any logout.
            confirmDialog.setOnConfirmClickListener(view -> onDeleteAccountClick(this, view));
        }
        // No dialog is shown when the activity is already finishing.
        if (!isFinishing()) {
            Emoji shownDialog = logoutDialog;
            if (shownDialog != null) {
                shownDialog.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
            }
        }
    }

    @Override
    public void setupStatusBar() {
        // All settings are collected on the helper, and apply is called only after the last one is
        // set.
        StatusBarHelper statusBarHelper = StatusBarHelper.create(this);
        statusBarHelper.setDarkText(true);
        statusBarHelper.setBackgroundColor(2131100125);
        statusBarHelper.setFitsSystemWindows(true);
        statusBarHelper.setNavigationBarColor(R.color.white);
        statusBarHelper.apply();
    }

    public final void bindListeners() {
        ((SettingPreference) findCachedViewById(ViewIds.preference_update))
                .setRightDesc("V" + "1.0.3.101.1042");
        ((SettingPreference) findCachedViewById(ViewIds.preference_update))
                .setOnClickListener(view -> onUpdateClick(this, view));
        // The update row is shown only when CacheConfig reports an available update; its handler
        // stays attached while it is hidden.
        if (CacheConfig.INSTANCE.isUpdateAvailable(this)) {
            ((SettingPreference) findCachedViewById(ViewIds.preference_update)).setVisibility(View.VISIBLE);
        } else {
            ((SettingPreference) findCachedViewById(ViewIds.preference_update)).setVisibility(View.GONE);
        }
        ((SettingPreference) findCachedViewById(ViewIds.preference_about_us))
                .setOnClickListener(view -> onAboutClick(this, view));
        ((SettingPreference) findCachedViewById(ViewIds.preference_user_agreement))
                .setOnClickListener(view -> onUserAgreementClick(this, view));
        ((SettingPreference) findCachedViewById(ViewIds.preference_privacy_text))
                .setOnClickListener(view -> onPrivacyClick(this, view));
        ((SettingPreference) findCachedViewById(ViewIds.preference_third_party_information))
                .setOnClickListener(view -> onThirdPartyClick(this, view));
        ((SettingPreference) findCachedViewById(ViewIds.preference_contact))
                .setOnClickListener(view -> onContactClick(this, view));
        ((TextView) findCachedViewById(ViewIds.tv_login_out))
                .setOnClickListener(view -> onLoginOutClick(this, view));
        ((SettingPreference) findCachedViewById(ViewIds.preference_withdraw_account))
                .setOnClickListener(view -> onWithdrawClick(this, view));
        // Sets the label once at creation, before onResume repeats the same call.
        updateLoginButton();
    }

    // The logout dialog's secondary click does nothing.
    public static final void ignoreClick(View view) {}

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int i) {
        // A lookup that fails is not stored, so later calls try findViewById again. A null result
        // is returned as is, and callers here cast and use it without a check.
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(i, view);
            }
        }
        return view;
    }
}
