/*
 * Runs the settings screen: onCreate reads the "form_source" extra, reports the page view, and
 * wires each row's click listener through a cached view lookup. The login button label and the
 * withdraw row follow the account state, and are refreshed on create and on every resume. Each
 * click handler is static, takes the activity as a parameter, passes the click guard, then
 * navigates or opens a dialog and records a stats event. Logout runs showLogoutDialog, then
 * onLogoutConfirm (network check), then logout, whose callback refreshes the button and dismisses
 * the stored dialog.
 */
package com.ai.draw.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;

import cn.sybetro.account.login.ThirdLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

import com.ai.draw.view.SettingPreference;
import com.calvonix.bzdialects.R;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountManager;
import app.feature.account.RequestCallback;
import app.core.guard.AppGuard;
import app.feature.common.ToastUtils2;
import app.feature.config.AppConfig;
import app.feature.links.WebNavigator;
import app.feature.stats.event.Stats;
import app.feature.ui.ViewIds;
import app.feature.ui.dialog.LogoutAccountBottomDialogFragment;
import app.feature.ui.service.CallServiceBottomDialog;
import app.update.UpdateChecker;
import app.wallpaper.ui.BaseActivity2;
import common.net.base.util.NetworkUtils;

public final class SettingActivity extends BaseActivity2 {
    /**
     * Single shared instance whose startActivity is the launcher other screens call, as
     * SettingActivity.Companion.startActivity(context, source).
     */
    public static final Companion Companion = new Companion();

    /**
     * Most recent dialog built by showLogoutDialog; each call replaces it, and it is null until
     * the first call. The logout callback reads it to dismiss the dialog.
     */
    public LogoutAccountBottomDialogFragment logoutDialog;

    /**
     * Value of the "form_source" extra, set in onCreate and passed as the source of the page stats
     * call; null when the intent or the extra is absent.
     */
    public String formSource;

    /**
     * Views found by findCachedViewById, keyed by view id. Only views that were actually found
     * are stored here, so a missing id is looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getIntent is null-checked, so a missing intent leaves formSource null instead of
        // throwing.
        formSource = intent == null ? null : intent.getStringExtra("form_source");

        // bindListeners dereferences every looked-up view without a null check, so the layout
        // holding these ids must already be in place when it runs.
        bindListeners();

        // The page is reported once per onCreate under "Settings" with formSource as its source;
        // the other arguments stay null, and 508 is passed as given.
        Stats.trackPage("Settings",
                formSource,
                null, null, null,
                null, null,
                null, null,
                508,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or logout done in another screen shows
        // here without recreating the activity.
        updateLoginButton();
    }

    /**
     * Sets the version text on the update row, chooses that row's visibility, attaches one
     * listener per row, and sets the login state. Any id that is not found throws a
     * NullPointerException at its lookup.
     */
    public final void bindListeners() {
        ((SettingPreference) findCachedViewById(ViewIds.preference_update))
                .setRightDesc("V" + "1.0.3.101.1042");


        findCachedViewById(ViewIds.preference_update)
                .setOnClickListener((view) -> onUpdateClick(this, view));

        // Visibility is fixed from the config flag at open time. If the flag is off, the row stays
        // hidden unless the fetch callback below finds it on.
        if (AppConfig.Companion.isUpdateVisible(this)) {
            findCachedViewById(ViewIds.preference_update)
                    .setVisibility(View.VISIBLE);
        } else {
            findCachedViewById(ViewIds.preference_update)
                    .setVisibility(View.GONE);
        }
        // The latest version is asked for as the screen opens; a newer one than the installed shows the row.
        UpdateChecker.fetchLatest(this, (code, msg, answer) -> {
            // The callback ignores code, msg and answer and reads the same config flag again; it
            // can only make the row visible and never hides it.
            if (AppConfig.Companion.isUpdateVisible(this)) {
                findCachedViewById(ViewIds.preference_update).setVisibility(View.VISIBLE);
            }
        });

        findCachedViewById(ViewIds.preference_about_us)
                .setOnClickListener((view) -> onAboutClick(this, view));

        findCachedViewById(ViewIds.preference_user_agreement)
                .setOnClickListener((view) -> onUserAgreementClick(this, view));

        findCachedViewById(ViewIds.preference_privacy_text)
                .setOnClickListener((view) -> onPrivacyClick(this, view));

        findCachedViewById(ViewIds.preference_third_party_information)
                .setOnClickListener((view) -> onThirdPartyClick(this, view));


        findCachedViewById(ViewIds.preference_contact)
                .setOnClickListener((view) -> onContactClick(this, view));

        findCachedViewById(ViewIds.tv_login_out)
                .setOnClickListener((view) -> onLoginOutClick(this, view));

        findCachedViewById(ViewIds.preference_withdraw_account)
                .setOnClickListener((view) -> onWithdrawClick(this, view));

        // onResume also calls this, and Android runs onResume after onCreate, so the state is set
        // twice when the screen first shows.
        updateLoginButton();
    }

    /**
     * Logged in gives the logout label with the withdraw row visible; logged out gives the login
     * label with the row gone. onLoginOutClick branches on the same check, so the action matches
     * the label.
     */
    public final void updateLoginButton() {
        if (AccountManager.isLoggedIn()) {
            ((TextView) findCachedViewById(ViewIds.tv_login_out))
                    .setText(R.string.setting_logout);
            findCachedViewById(ViewIds.preference_withdraw_account)
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) findCachedViewById(ViewIds.tv_login_out))
                    .setText(R.string.setting_login);
            findCachedViewById(ViewIds.preference_withdraw_account)
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void setupStatusBar() {
        // Each call only sets an option on the builder; nothing applies until init(), so init must
        // stay last.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.fullScreen(true);
        statusBarHelper.statusBarColor(R.color.transparent);
        statusBarHelper.statusBarDarkFont(true);
        // The navigation bar color comes from another module's R class, not from this app's R.
        statusBarHelper.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBarHelper.init();
    }

    /**
     * Builds a fresh dialog on every call and stores it in logoutDialog. Cancel is wired to the
     * no-op ignoreClick and confirm to onLogoutConfirm. Each step null-checks the dialog, so a
     * null from create() skips wiring and showing.
     */
    public final void showLogoutDialog() {
        LogoutAccountBottomDialogFragment dialog = LogoutAccountBottomDialogFragment.Companion.create();
        logoutDialog = dialog;
        if (dialog != null) {
            dialog.setOnCancel(SettingActivity::ignoreClick);
        }
        LogoutAccountBottomDialogFragment currentDialog = logoutDialog;
        if (currentDialog != null) {
            currentDialog.setOnConfirm((view) -> onLogoutConfirm(this, view));
        }
        // While the activity is finishing the dialog is still created and stored, but it is not
        // shown.
        if (!isFinishing()) {
            DialogFragment fragment = logoutDialog;
            if (fragment != null) {
                fragment.show(getSupportFragmentManager(),
                        "LogoutAccountBottomDialogFragment");
            }
        }
    }

    /**
     * Empty cancel handler, used as a method reference, so cancel adds no action of its own.
     */
    public static final void ignoreClick(View view) {
    }

    // Looks a view up once and then serves it from the cache.
    public View findCachedViewById(int id) {
        // The int id is boxed to Integer for the map lookup; a cache hit skips findViewById
        // entirely.
        View view = viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Every click handler returns early unless the click guard lets the click through, and then
     * neither navigation nor the stats event happens.
     */
    public static final void onUpdateClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // The update check is handed the activity as its context; this handler only adds the stats
        // event.
        UpdateChecker.checkUpdate(activity);
        // Every handler reports its event name with "Settings" as the page, nulls in the optional
        // slots, and the same 131068 passed unchanged.
        Stats.trackEvent$default("UpdateCheak",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public static final void onAboutClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // Opens the about screen as a new activity on top of this one.
        activity.startActivity(new Intent(activity, AboutActivity.class));
        Stats.trackEvent$default("AboutUs",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public static final void onUserAgreementClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // Opens the user agreement page with a null second argument; the privacy and third-party
        // handlers use the same call with other pages.
        WebNavigator.openH5(activity,
                null,
                "https://docs.example/policy/app/user_privacy.html");
        Stats.trackEvent$default("UserPrivacy",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public static final void onThirdPartyClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        WebNavigator.openH5(activity,
                null,
                "https://docs.example/policy/app/Third-party-information-sharing-list.html");
        Stats.trackEvent$default("ShareList",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public static final void onPrivacyClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        WebNavigator.openH5(activity,
                null, "https://docs.example/policy/app/privacy.html");
        Stats.trackEvent$default("Privacy",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public final static void onContactClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The contact dialog is shown only if the fragment manager is non-null; the stats event is
        // recorded either way.
        if (supportFragmentManager != null) {
            CallServiceBottomDialog.Companion.newInstance()
                    .show(supportFragmentManager,
                            "CallServiceBottomDialog");
        }
        Stats.trackEvent$default("ContactSupport",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public final static void onWithdrawClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // Only reachable while logged in in practice, because updateLoginButton hides this row
        // otherwise.
        activity.startActivity(new Intent(activity, WithdrawAccountActivity.class));
        Stats.trackEvent$default("Withdraw",
                "Settings",
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null,
                131068,
                null);
    }

    public static final void onLoginOutClick(SettingActivity activity, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // The gate above is the click guard, while this choice uses the account state, the same
        // check updateLoginButton uses, so the action matches the button label.
        if (AccountManager.isLoggedIn()) {
            activity.showLogoutDialog();
            Stats.trackEvent$default("LogoutClick",
                    "Settings",
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null,
                    131068,
                    null);
        } else {
            // Logged out: the login screen is opened with "Settings" as its source, and onResume
            // refreshes the button when the user comes back.
            ThirdLoginActivity.startActivity(activity, "Settings", null);
            Stats.trackEvent$default("Login",
                    "Settings",
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null,
                    131068,
                    null);
        }
    }

    /**
     * Runs when the dialog's confirm is tapped. With no network it shows a toast and returns,
     * without logging out or dismissing the dialog here.
     */
    public static final void onLogoutConfirm(SettingActivity activity, View view) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils2.show(activity, activity.getString(R.string.intenet_error));
            return;
        }
        activity.logout();
    }

    /**
     * Hands logout to AccountManager with a callback: onSuccess refreshes the button label, and
     * onFinish dismisses the stored dialog. Both call setLoading(false); the order of the two
     * callbacks is up to AccountManager.
     */
    public final void logout() {
        AccountManager.logout(this, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                updateLoginButton();
                SettingActivity.this.setLoading(false);
            }

            @Override
            public void onFinish() {
                // The field is read when onFinish fires, so it dismisses whichever dialog is
                // stored at that moment.
                DialogFragment dialogFragment = SettingActivity.this.logoutDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                SettingActivity.this.setLoading(false);
            }
        });
    }

    public final void setLoading(boolean loading) {
    }

    public static final class Companion {
        public Companion() {
        }


        /**
         * Puts the source under the same "form_source" key that onCreate reads; a null source
         * gives a null formSource.
         */
        public final void startActivity(Context context, String formSource) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra("form_source", formSource);
            context.startActivity(intent);
        }
    }


}
