/*
 * Exercises the phone login screen against the test backend, which the rule starts for each test.
 * The first test covers number entry: formatting, whether the login button is enabled, and what a
 * click reports. The second test sends a code through a login manager built for the screen and
 * signs in by typing the code. It then checks how the back key walks from the code step back to
 * the login chooser.
 */
package com.ai.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;
import cn.sybetro.account.login.ThirdLoginActivity;
import login.AttributionInfo;
import login.LoginCallback;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    @Test
    public void numberIsFormattedAndCheckedBeforeACodeIsSent() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneInput.setText("1380013800");
        // Ten digits keep the button disabled; the eleventh enables it and formats the number into
        // groups of 3, 4 and 4.
        assertFalse(activity.loginButton.isEnabled());
        activity.phoneInput.append("0");
        assertEquals("138 0013 8000", activity.phoneInput.getText().toString());
        assertTrue(activity.loginButton.isEnabled());
        activity.loginButton.performClick();
        // The first digit is compared with a hidden string, which stays hidden: every number is refused.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("13");
        activity.phoneInput.append(" ");
        // A space typed by hand is removed, leaving only the digits.
        assertEquals("13", activity.phoneInput.getText().toString());
    }

    @Test
    public void codeSignsInAndBackReturnsToTheChooser() throws Exception {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The static manager is replaced with one built for this screen and its code length before
        // a code is requested.
        PhoneLoginActivity.loginManager = AttributionInfo.Factory.create(activity, activity.codeLength);
        Bundle params = new Bundle();
        params.putString("phone", "13800138000");
        PhoneLoginActivity.loginManager.sendCode(params, new LoginCallback() {
            public void onPrePrepare(int status) { }
            public void onPrepareFinish() { }
            public void onPreLogin(int status) { }
            public void onLoginFailed(int errorCode, String errorMessage) { }
            public void onLoginSuccess(UserInfo userInfo) { }
        });
        activity.setCodeSent(true);
        assertEquals(View.VISIBLE, activity.codeInput.getVisibility());
        // Five digits are one short, so verification stops at the length toast.
        activity.verifyCode("12345");
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        // Typing the sixth digit is enough to start the sign-in; no button is pressed.
        activity.codeInput.setText("123456");
        Backend.await(activity::isFinishing);
        assertTrue(AccountManager.isLoggedIn());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        PhoneLoginActivity again = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        again.setCodeSent(false);
        // The first back press leaves the phone entry showing; only the second one moves on to the
        // chooser.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, again.phoneLayout.getVisibility());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ThirdLoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
