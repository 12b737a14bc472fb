/*
 * Tests SettingActivity against a test backend started and stopped around each test. It checks
 * which rows login state and the backend version show or hide, and which screen each tap opens. It
 * also covers the logout flow, where a confirm dialog first checks connectivity. click moves the
 * system clock a second forward, taps, idles the main looper and returns the class of the started
 * activity.
 */
package com.ai.draw.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvonix.bzdialects.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountManager;
import backend.BackendServer;
import cn.sybetro.account.login.ThirdLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private String click(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each call sees only what the
        // latest tap started; a tap that starts nothing fails here on a null intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void signIn() throws Exception {
        server.accounts.put("13900000003", new JSONObject().put("phone", "13900000003"));
        server.sessions.put("token-3", "13900000003");
        // The login is saved with the activity as context, so open() must run before signIn.
        AccountManager.save(activity, new UserInfo("token-3", "13900000003", "u", false));
    }

    @Test
    public void rowsOpenTheirScreens() {
        open();
        // Signed out and with no latestVersion set, the update and withdraw rows start hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.preference_update).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.preference_withdraw_account).getVisibility());
        assertEquals(AboutActivity.class.getName(), click(R.id.preference_about_us));
        assertEquals(H5Activity.class.getName(), click(R.id.preference_user_agreement));
        assertEquals(H5Activity.class.getName(), click(R.id.preference_privacy_text));
        assertEquals(H5Activity.class.getName(), click(R.id.preference_third_party_information));
        assertEquals(ThirdLoginActivity.class.getName(), click(R.id.tv_login_out));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.preference_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The contact row opens a dialog fragment tagged CallServiceBottomDialog rather than an
        // activity, so it is found through the fragment manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CallServiceBottomDialog"));
    }

    @Test
    public void updateRowShowsWhenTheBackendHasANewerVersionAndItsTapReportsIt() throws Exception {
        // With 1.0.4 on the backend, the row appears once the version check returns, and tapping
        // it shows a toast naming that version.
        server.latestVersion = "1.0.4";
        open();
        View row = activity.findViewById(R.id.preference_update);
        Backend.await(() -> row.getVisibility() == View.VISIBLE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发现新版本 1.0.4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenNeedsTheNetworkThenSignsOut() throws Exception {
        open();
        signIn();
        // The activity is rebuilt after signIn so it reads the saved login at creation and shows
        // the logout label and the withdraw row.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView loginOut = activity.findViewById(R.id.tv_login_out);
        assertEquals("退出登录", loginOut.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preference_withdraw_account).getVisibility());
        assertEquals(WithdrawAccountActivity.class.getName(), click(R.id.preference_withdraw_account));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        loginOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = activity.logoutDialog;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, confirming only shows the network toast and the user stays
        // logged in; the original NetworkInfo is kept to restore it.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.isLoggedIn());

        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Back online, confirming signs out asynchronously: the row shows the login label, the
        // server drops token-3 and the dialog is dismissed.
        Backend.await(() -> !AccountManager.isLoggedIn());
        assertEquals("登录", loginOut.getText().toString());
        assertFalse(server.sessions.containsKey("token-3"));
        assertFalse(dialog.isAdded());
    }
}
