/*
 * Runs a two-step phone login screen. The user types a phone number, which is formatted as it is
 * typed, then receives a verification code and enters it to log in. The isPhoneMode flag picks the
 * visible step, and updateUi redraws the titles, inputs and main button from it. A valid
 * 13-character number goes to doLogin, which builds the static loginManager and asks it to send a
 * code. On success, setCodeSent switches to the code step and starts a 60-second resend countdown.
 * A completed code then goes through verifyCode to that same loginManager, so a send must come
 * first, and a successful login closes the screen.
 */
package com.ai.account.ui;

import common.DrawableRes;
import common.LayoutIds;
import common.StringRes;
import common.ViewIds;
import common.ColorRes;
import core.common.util.ToastUtils;

import codec.StringDecoder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ai.account.VerificationCodeEditText;
import com.gyf.immersionbar.ImmersionBar;

import login.AttributionInfo;
import login.LoginCallback;

import cn.sybetro.account.login.ThirdLoginActivity;
import ui.core.base.BaseActivity;

import dialog.DialogUtils;

import errors.LoginException;

import loading.LoadingDialog;

import user.UserInfo;

import account.AccountManager;

import stats.Statistics;


public class PhoneLoginActivity extends BaseActivity implements VerificationCodeEditText.OnCodeChangedListener {
    public static final String LOGIN_EVENT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Static, so it outlives this activity and is shared by every instance. doLogin replaces it on
     * each send attempt and verifyCode reads it; while it is null, verifyCode does nothing after
     * its length check.
     */
    public static AttributionInfo loginManager;

    @Override
    public int getLayoutId() {
        return LayoutIds.activityPhoneLogin;
    }

    public ImageView thirdLoginButton, clearButton;
    public EditText phoneInput;
    public Button loginButton;
    public TextView titleView, subtitleView, changeNumberView;
    public LinearLayout phoneLayout;
    public VerificationCodeEditText codeInput;
    /**
     * Created on the first successful code send and reused afterwards. It is cancelled when the
     * phone step is shown again, and cancelled and released in onDestroy.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Blocks a second send in doLogin while one is in flight. It is cleared by the send callbacks
     * or when the factory throws.
     */
    public boolean loggingIn;
    public LoadingDialog loadingDialog;
    /**
     * Paste popup for the code input; showPopup builds it on the first touch and reuses it after
     * that.
     */
    public PopupWindow popupWindow;
    /**
     * Passed to AttributionInfo.Factory.create whenever doLogin builds a login manager.
     */
    public int codeLength = 8;
    public String accountId = "";
    /**
     * True while the phone-number step is shown, false on the verification-code step.
     */
    public boolean isPhoneMode = true;

    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(ColorRes.statusBar)
                .fullScreen(false)
                .init();
    }

    public void initViews() {
        thirdLoginButton = findViewById(ViewIds.thirdLoginButton);
        clearButton = findViewById(ViewIds.clearButton);
        phoneInput = findViewById(ViewIds.phoneInput);
        loginButton = findViewById(ViewIds.loginButton);
        titleView = findViewById(ViewIds.titleView);
        subtitleView = findViewById(ViewIds.subtitleView);
        phoneLayout = findViewById(ViewIds.phoneLayout);
        codeInput = findViewById(ViewIds.codeInput);
        changeNumberView = findViewById(ViewIds.changeNumberView);

        // The button starts disabled; the phone text watcher enables it only once the text reaches
        // 13 characters.
        setLoginEnabled(false);

        updateUi();

        // Moves the top button down by the status bar height so it is not drawn under the status
        // bar. This only applies when the parent supplies margin-capable layout params.
        ViewGroup.LayoutParams layoutParams = thirdLoginButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ImmersionBar.getStatusBarHeight(this);
            thirdLoginButton.setLayoutParams(layoutParams);
        }

        registerForContextMenu(codeInput);
        // Each touch on the code input opens the paste popup. Returning false lets the input still
        // handle the touch itself.
        codeInput.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public boolean onTouch(View v, MotionEvent event)
            {
                showPopup();
                return false;
            }
        });
    }

    public final void showPopup()
    {
        // Built once; later calls only show the same window again, anchored below the code input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            View view = getLayoutInflater().inflate(LayoutIds.popupPaste, null);
            popupWindow.setContentView(view);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            TextView pasteButton = view.findViewById(ViewIds.pasteButton);
            pasteButton.setOnClickListener(v -> {
                // Runs the input's own paste action, so clipboard text goes through the code
                // input's normal text handling, then hides the popup.
                codeInput.onTextContextMenuItem(android.R.id.paste);
                popupWindow.dismiss();
            });
        }
        popupWindow.showAsDropDown(codeInput);
    }

    /**
     * Leaves the code step, clears any typed code and re-enables the button, since a number was
     * already accepted to reach this step.
     */
    public final void switchToPhoneMode() {
        isPhoneMode = true;
        updateUi();
        codeInput.setText("");
        setLoginEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // In the code step, back returns to the phone step instead of leaving the screen.
        if (!isPhoneMode) {
            switchToPhoneMode();
        } else {
            super.onBackPressed();
        }
    }

    public final void updateUi() {
        if (isPhoneMode) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            changeNumberView.setVisibility(View.GONE);
            titleView.setText(StringRes.loginTitle);
            subtitleView.setText(StringRes.loginSubtitle);
            loginButton.setText(StringRes.nextButtonText);
            // Stops the resend countdown so its ticks no longer overwrite the button text set just
            // above.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            changeNumberView.setVisibility(View.VISIBLE);
            titleView.setText(StringRes.verifyTitle);
            subtitleView.setText(StringRes.verifySubtitle);
            // Shows the number as typed, spaces included, so the user sees where the code went;
            // tapping it returns to the phone step.
            changeNumberView.setText(phoneInput.getText().toString());
            setLoginEnabled(false);
            // Routes code edits and completion to onTextChanged and onCodeComplete below.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCodeComplete(@Nullable CharSequence s) {
        // Called by the code input when the code is filled in, so verification starts without
        // pressing the button.
        verifyCode(s.toString());
    }

    public void showLoadingDialog(Activity activity, String message) {
        // Reuses the current dialog when there is one and only changes its message.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(activity);
        }
        this.loadingDialog.setMessage(message);
        DialogUtils.show(this.loadingDialog);
    }

    public void dismissLoading() {
        DialogUtils.dismiss(this.loadingDialog);
        // Dropping the reference makes the next showLoadingDialog create a new dialog for
        // whichever activity it is given.
        this.loadingDialog = null;
    }

    public final void verifyCode(String code) {
        AccountManager.getCurrentUser(this);
        // Codes shorter than 6 characters are rejected here with a toast and never reach
        // loginManager.
        if (code.length() < 6) {
            ToastUtils.show(this, getString(StringRes.codeInvalid), Toast.LENGTH_SHORT);
            return;
        }
        if (loginManager != null) {
            loginManager.verifyLogin(code, new LoginCallback() {
                @Override
                public void onLoginSuccess(UserInfo userInfo) {
                    UserInfo account = AccountManager.getCurrentUser(PhoneLoginActivity.this);
                    // The login type is stored only when the saved account already holds a
                    // non-empty token. The toast, refresh and finish run either way.
                    if (account != null && !TextUtils.isEmpty(account.token)) {
                        AccountManager.setLoginType(PhoneLoginActivity.this, 1);
                    }
                    ToastUtils.show(PhoneLoginActivity.this, getString(StringRes.loginSuccess), Toast.LENGTH_SHORT);
                    AccountManager.refresh(PhoneLoginActivity.this);
                    codeInput.clearCode();
                    PhoneLoginActivity.this.finish();
                }

                @Override
                public void onLoginFailed(int errorCode, String errorMessage) {
                    // Clears the entered code so it can be typed again; the screen stays on the
                    // code step.
                    codeInput.setText("");
                    ToastUtils.show(PhoneLoginActivity.this, getString(StringRes.loginFailed), Toast.LENGTH_SHORT);
                }

                @Override
                public void onPreLogin(int status) {
                }

                @Override
                public void onPrePrepare(int status) {
                }

                @Override
                public void onPrepareFinish() {
                }
            });
        }
    }

    public final void setLoginEnabled(boolean enabled) {
        // Both states use the same dark text color and differ only in alpha. 255 is fully opaque
        // and 26 is about 10% (26/255), so a disabled label shows only faintly.
        if (enabled) {
            loginButton.setBackgroundResource(DrawableRes.btnEnabled);
            loginButton.setTextColor(Color.argb(255, 18, 18, 18));
        } else {
            loginButton.setBackgroundResource(DrawableRes.btnDisabled);
            loginButton.setTextColor(Color.argb(26, 18, 18, 18));
        }
        loginButton.setEnabled(enabled);
    }

    public long startTime = 0L;

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Milliseconds visible since the last onStart. For example, a start at 10000 and a stop at
        // 13500 records 3500, passed as an int.
        long duration = System.currentTimeMillis() - startTime;
        Statistics.record(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null,
                null, null, null, null,
                null, (int) (duration));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupPhoneTextWatcher();
        setupClearListener();
        setupClickListeners();

        // getStringExtra gives null when the extra is absent, which replaces the empty-string
        // default.
        accountId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void submitPhone() {
        // An empty field does nothing, which also keeps the substring below from being taken on
        // empty text.
        if (phoneInput.length() == 0) {
            return;
        }
        String firstChar = phoneInput.getText().toString().substring(0, 1);
        // 13 characters matches the formatted "xxx xxxx xxxx" layout: 11 digits plus two spaces.
        // Shorter input gets a toast, and longer input matches neither branch and is ignored.
        if (phoneInput.length() < 13) {
            ToastUtils.show(this, getString(StringRes.phoneInvalid), Toast.LENGTH_SHORT);
        } else if (phoneInput.length() == 13) {
            // At full length the number must also start with a fixed decoded character before a
            // code is requested.
            if (!firstChar.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ToastUtils.show(this, getString(StringRes.phoneInvalid), Toast.LENGTH_SHORT);
            } else {
                doLogin();
            }
        }
    }

    public final void setupPhoneTextWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the number grouped as "xxx xxxx xxxx" while typing.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int position;
                if (s == null || s.length() == 0) {
                    return;
                }
                // Rebuilds the text, keeping non-space characters and only the characters at
                // indexes 3 and 8, and inserts a space whenever the builder reaches length 4 or 9
                // without one. Typing 1381 gives 1381 after the fourth character, then a space
                // goes in before the last digit, giving 138 1.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // Picks the cursor position after the rewrite. For 138 1, start is 3, before
                    // is 0 and sb holds a space at 3, so the cursor goes to 5, just after the
                    // digit typed; a one-character deletion (before is 1) steps back one place
                    // instead.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            position = index + 1;
                        } else {
                            position = index - 1;
                        }
                    } else if (before == 1) {
                        position = index - 1;
                    } else {
                        position = index;
                    }
                    // The listener is removed around setText so the rewrite does not call this
                    // method again.
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(sb.toString());
                    phoneInput.addTextChangedListener(this);
                    // Clamped to the new length, since the computed position can run past the
                    // rebuilt text.
                    phoneInput.setSelection(Math.min(position, phoneInput.length()));
                }
                // Only a fully formatted 13-character number enables the button.
                if (phoneInput.length() == 13) {
                    setLoginEnabled(true);
                } else {
                    setLoginEnabled(false);
                }
            }
        });
    }

    private boolean setLoggingIn(boolean value) {
        this.loggingIn = value;
        return value;
    }

    public final void doLogin() {
        // Ignores taps while a send is already running.
        if (this.loggingIn) {
            return;
        }
        this.loggingIn = true;
        showLoadingDialog(this, "");
        try {
            // A new manager is built on every attempt and stored in the static field for
            // verifyCode. If creation throws, the flag and loading dialog are reset so the user
            // can try again.
            loginManager = AttributionInfo.Factory.create(this, this.codeLength);
        } catch (LoginException e) {
            e.printStackTrace();
            setLoggingIn(false);
            dismissLoading();
            return;
        }
        if (loginManager != null) {
            Bundle params = new Bundle();
            // Spaces from the formatter are stripped, so 138 1234 5678 is sent as 13812345678; the
            // second entry is a fixed key and value pair.
            params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    phoneInput.getText().toString().replaceAll(" ", ""));
            params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            loginManager.sendCode(params, new LoginCallback() {
                @Override
                public void onPrePrepare(int status) {
                }

                @Override
                public void onPrepareFinish() {
                    // Clears only the in-flight flag; the loading dialog is dismissed by the
                    // success and failure callbacks.
                    setLoggingIn(false);
                }

                @Override
                public void onPreLogin(int status) {
                }

                @Override
                public void onLoginFailed(int errorCode, String errorMessage) {
                    setLoggingIn(false);
                    dismissLoading();
                    // Keeps the phone step and re-enables the button so the number can be
                    // submitted again.
                    setCodeSent(false);

                    // Codes 40022 and 20002 share one message and 40023 has its own; any other
                    // code gets the generic message. All are shown as long toasts.
                    if (errorCode == 40022 || errorCode == 20002) {
                        ToastUtils.show(PhoneLoginActivity.this, getString(StringRes.errorInvalidCode), Toast.LENGTH_LONG);
                    } else if (errorCode == 40023) {
                        ToastUtils.show(PhoneLoginActivity.this, getString(StringRes.errorAccountLocked), Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.show(PhoneLoginActivity.this, getString(StringRes.errorGeneric), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onLoginSuccess(UserInfo userInfo) {
                    setLoggingIn(false);
                    dismissLoading();
                    codeInput.setText("");
                    setCodeSent(true);
                    // Saves the returned account after the switch to the code step.
                    userInfo.saveAccount(PhoneLoginActivity.this, true);
                }
            });
        }
    }

    public final void setCodeSent(boolean sent) {
        // The step changes only on the first send; a resend from the code step keeps the current
        // view and only restarts the countdown.
        if (sent && this.isPhoneMode) {
            this.isPhoneMode = false;
            updateUi();
        }
        if (sent) {
            if (this.countDownTimer == null) {
                // 60000 ms counted down in 1000 ms steps, which updates the label about once a
                // second. Calling start() on the reused timer begins a new full 60 seconds.
                this.countDownTimer = new CodeCountDownTimer(60000, 1000);
            }
            this.countDownTimer.start();
            setLoginEnabled(false);
        } else {
            setLoginEnabled(true);
        }
    }

    public final void setupClearListener() {
        clearButton.setOnClickListener(view -> {
            // Disables the button directly, because the text watcher returns early on empty text
            // and would not do it.
            phoneInput.setText("");
            setLoginEnabled(false);
        });
    }

    public final void setupClickListeners() {
        // The main button always goes through submitPhone. After the countdown it resends a code
        // for the number still held in the hidden phone field.
        loginButton.setOnClickListener(view -> submitPhone());
        thirdLoginButton.setOnClickListener(view -> {
            // In the code step this button works as a way back to the phone step.
            if (!isPhoneMode) {
                switchToPhoneMode();
                return;
            }
            // From the phone step it opens the third-party login screen with request code 1 and
            // closes this one.
            ThirdLoginActivity.startActivityForResult(this, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
            codeInput.clearCode();
            finish();
        });
        changeNumberView.setOnClickListener(view -> switchToPhoneMode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in the phone step opens the third-party login screen instead of just closing. Both
        // branches consume the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPhoneMode) {
                switchToPhoneMode();
                return true;
            }
            ThirdLoginActivity.startActivityForResult(this, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the resend label on the main button; as an inner class it writes to this activity's
     * button directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Appends the whole seconds left, followed by a decoded suffix; for example, 42500 ms
            // remaining shows 42.
            loginButton.setText(getString(StringRes.resendText) + (millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onFinish() {
            // When time runs out, the label drops the counter and the button is enabled for a
            // resend.
            loginButton.setText(getString(StringRes.resendText));
            setLoginEnabled(true);
        }
    }
}
