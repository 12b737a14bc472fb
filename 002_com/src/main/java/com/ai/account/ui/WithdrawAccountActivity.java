/*
 * Lets a signed-in user withdraw their account. Tapping the confirm view opens a confirmation
 * dialog, and the dialog's confirm action sends a withdraw request. On success the local session
 * is cleared, an event is reported with the token read before the request, a toast is shown and
 * the screen closes. On error the dialog is dismissed and a toast is shown. The dialog reference
 * is shared by the click handler, the error callback and onDestroy, which dismisses the dialog if
 * it is still attached.
 */
package com.ai.account.ui;

import app.common.core.CancellationAccountDialogFragment;
import app.common.core.Layouts;
import app.common.core.Ids;
import app.common.core.ColorRes;
import account.AccountManager;

import strings.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ai.common.widget.Toolbar;
import com.gyf.immersionbar.ImmersionBar;

import ui.core.base.BaseActivity;

import app.common.report.event.EventReporter;

import lib.core.app.main.model.Callback;

import lib.core.app.net.callback.CoupletsInfo;

import lib.core.app.main.request.account.WithdrawAccountRequest;


import lib.core.widget.ToastUtils;

public class WithdrawAccountActivity extends BaseActivity {
    /**
     * Latest confirmation dialog; null before the first tap and after onDestroy.
     */
    public CancellationAccountDialogFragment dialog;
    public static final String TAG = WithdrawAccountActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        initViews();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissAllowingStateLoss is used because the state may already be saved by the time of
        // destruction; the reference is then dropped.
        if (dialog != null) {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_withdraw_account;
    }
    
    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
        .statusBarDarkFont(true).statusBarColor(ColorRes.transparent)
        .fullScreen(true).navigationBarColor(ColorRes.white)
        .init();
    }
    
    public void setupToolbar() {
        Toolbar header = findViewById(Ids.system_title_bar);
        header.setTextStyle(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void initViews() {
        findViewById(Ids.tvConfirmWithdrawAccount).setOnClickListener(this::showWithdrawDialog);
    }
    
    private void showWithdrawDialog(View view) {
        // Each tap builds a fresh dialog and replaces the previous reference.
        dialog = CancellationAccountDialogFragment.Companion.newInstance();
        dialog.setOnConfirmListener(this::onSubmitClicked);
        // The dialog is shown only while the activity is not finishing, but the field is assigned
        // either way.
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    private void onSubmitClicked(View view) {
        submitWithdrawRequest();
    }
    
    public final void submitWithdrawRequest() {
        WithdrawAccountRequest withdrawRequest = new WithdrawAccountRequest(this);
        // The token is read before the request because onSuccess clears the session; this captured
        // value is the one reported.
        String accessToken = AccountManager.token();
        withdrawRequest.execute(new CoupletsInfo<Callback>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Callback response) {
                // The session is cleared first, so the finished screen leaves no signed-in state
                // behind.
                AccountManager.clearSession(WithdrawAccountActivity.this);
                EventReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), null, accessToken);
               
                ToastUtils.show(WithdrawAccountActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AccountManager.token();
                WithdrawAccountActivity.this.finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String error) {
                // Read through the static accessor and null-checked before the dismiss call.
                if (WithdrawAccountActivity.getDialog(WithdrawAccountActivity.this) != null) {
                    WithdrawAccountActivity.getDialog(WithdrawAccountActivity.this).dismissAllowingStateLoss();
                }
                ToastUtils.show(WithdrawAccountActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    public static CancellationAccountDialogFragment getDialog(WithdrawAccountActivity activity) {
        return activity.dialog;
    }

    /**
     * No extras are needed, since the request takes the account from AccountManager.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawAccountActivity.class));
    }
}
