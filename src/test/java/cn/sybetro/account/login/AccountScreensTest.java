/*
 * Robolectric tests for the login chooser and the account-withdrawal screen, run against the
 * backend server that the Backend.Running rule gives each test. signIn puts the same phone number
 * into the server's accounts and sessions maps and saves a matching local UserInfo, so the
 * withdrawal request carries a token the server knows. confirmWithdrawal drives both steps of the
 * withdrawal UI, first the screen's button and then the dialog's confirm. It returns the dialog so
 * a test can check afterwards that the dialog was dismissed.
 */
package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ai.account.ui.PhoneLoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private void signIn(String phone) throws Exception {
        backend.server.accounts.put(phone, new JSONObject().put("phone", phone).put("vip", false));
        // The token is "token-" followed by the phone, for example "token-13900000001", and it
        // must equal the token saved locally on the next line, or the server cannot map the
        // request to this account.
        backend.server.sessions.put("token-" + phone, phone);
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("token-" + phone, phone, phone, false));
    }

    @Test
    public void loginChooserOpensPhoneLoginAndReportsWechatMissing() {
        ThirdLoginActivity chooser = Robolectric.buildActivity(ThirdLoginActivity.class,
                new Intent().putExtra("source", "Settings")).setup().get();
        chooser.findViewById(com.calvonix.bzdialects.R.id.btn_wechat_login).performClick();
        // The login button with this id only shows this failure toast; it starts no screen.
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        chooser.findViewById(com.calvonix.bzdialects.R.id.btn_phone_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // Starting phone login leaves the chooser open, so it is still there to get a result back
        // later.
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void withdrawalRemovesTheAccountOnTheBackend() throws Exception {
        signIn("13900000001");
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        confirmWithdrawal(activity);
        // The withdrawal finishes asynchronously, so the test polls until the activity is
        // finishing before it checks the server map, the stored user and the toast.
        Backend.await(activity::isFinishing);
        assertFalse(backend.server.accounts.containsKey("13900000001"));
        assertNull(AccountManager.getCurrentUser(activity));
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedWithdrawalClosesTheDialogWithAToast() throws Exception {
        signIn("13900000002");
        // With no sessions left, the server does not recognise the saved token, and that is how
        // the refused case is produced.
        backend.server.sessions.clear();
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        DialogFragment dialog = confirmWithdrawal(activity);
        Backend.await(() -> "账号注销失败".equals(ShadowToast.getTextOfLatestToast()));
        // Idling the main looper runs the pending dismissal, so isAdded reflects it before the
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }

    private static DialogFragment confirmWithdrawal(FragmentActivity activity) {
        activity.findViewById(com.calvonix.bzdialects.R.id.tv_confirm_withdraw_account).performClick();
        // The dialog fragment is committed asynchronously, so the looper is idled before the
        // lookup by tag; if the click showed no dialog, the lookup is null and the next line
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CancellationAccountDialogFragment");
        dialog.getDialog().findViewById(com.calvonix.bzdialects.R.id.tv_dialog_confirm).performClick();
        return dialog;
    }
}
