/*
 * Covers account withdrawal against the test backend started by the rule. It tests a confirmed
 * withdrawal by a signed-in user, a refused one while the screen is stopped, and the toolbar's
 * menu and home buttons. A withdrawal starts with a confirm button that shows a dialog once the
 * main looper idles. The dialog's own confirm button then sends the deletion.
 */
package com.ai.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ai.common.widget.Toolbar;

import com.calvonix.bzdialects.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountManager;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountActivityTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    @Test
    public void confirmedWithdrawalDeletesTheAccountAndClosesTheScreen() throws Exception {
        // The backend knows the account and a session for token-20, matching the user saved below,
        // so the deletion is accepted.
        backend.server.accounts.put("13900000020", new JSONObject().put("phone", "13900000020"));
        backend.server.sessions.put("token-20", "13900000020");
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        AccountManager.save(activity, new UserInfo("token-20", "13900000020", "n", false));
        activity.findViewById(R.id.tv_confirm_withdraw_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = activity.dialog;
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.await(activity::isFinishing);
        assertFalse(backend.server.accounts.containsKey("13900000020"));
        assertNull(AccountManager.getCurrentUser(activity));
        // Exactly one toast appears across the whole flow.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Runs the refused withdrawal on the given screen class; two withdrawal screens from different
     * packages share this helper.
     */
    private static void failedWithdrawalWhileStopped(Class<? extends FragmentActivity> screen) throws Exception {
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
        controller.get().findViewById(R.id.tv_confirm_withdraw_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof DialogFragment).findFirst().get();
        // The screen is stopped before the dialog is confirmed, so the failure arrives while it is
        // in the background; the wait ends only once the dialog has been removed.
        controller.pause().stop();
        // Signed out, so the backend refuses the deletion.
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.await(() -> !dialog.isAdded());
    }

    @Test
    public void deletionFailingAfterTheAppWentToTheBackgroundClosesTheDialog() throws Exception {
        failedWithdrawalWhileStopped(cn.sybetro.account.login.WithdrawAccountActivity.class);
        failedWithdrawalWhileStopped(WithdrawAccountActivity.class);
    }

    @Test
    public void toolbarMenuItemDoesNotCloseTheScreenHomeDoes() {
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.system_title_bar);
        // The toolbar builds its menu from menuResId when inflateMenu is called, which gives a
        // first child to click.
        toolbar.menuResId = R.layout.popup_paste;
        toolbar.inflateMenu();
        // The clock moves a second before each click so the two clicks do not happen at the same
        // instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toolbar.menuContainer.getChildAt(0).performClick();
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toolbar.homeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
