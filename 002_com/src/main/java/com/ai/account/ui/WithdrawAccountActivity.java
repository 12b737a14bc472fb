package com.ai.account.ui;

import account.ConfirmDialogFragment;
import account.LayoutIds;
import account.ViewIds;
import account.ColorRes;
import account.UserSession;

import strings.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ai.common.widget.Toolbar;
import com.gyf.immersionbar.ImmersionBar;

import base.BaseActivity;

import events.EventReporter;

import model.ApiResponse;

import network.Callback;

import request.WithdrawAccountRequest;

import session.SessionManager;

import utils.ToastUtils;

public class WithdrawAccountActivity extends BaseActivity {
    public ConfirmDialogFragment dialog;
    public static final String TAG = WithdrawAccountActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activityWithdraw;
    }
    
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
        .रव(true).टuवर(ColorRes.barColor)
        .यरटटाहयत(true).nवपaयटवतय(ColorRes.barColor)
        .राuयटय();
    }
    
    @Override
    public void setupToolbar() {
        Toolbar header = findViewById(ViewIds.toolbar);
        header.setTextStyle(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void initViews() {
        findViewById(ViewIds.withdrawButton).setOnClickListener(this::showWithdrawDialog);
    }
    
    private void showWithdrawDialog(View view) {
        dialog = ConfirmDialogFragment.Companion.newInstance();
        dialog.setOnSubmitListener(this::onSubmitClicked);
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    private void onSubmitClicked(View view) {
        submitWithdrawRequest();
    }
    
    public final void submitWithdrawRequest() {
        WithdrawAccountRequest withdrawRequest = new WithdrawAccountRequest(this);
        String accessToken = UserSession.instance.token();
        withdrawRequest.send(new Callback<ApiResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ApiResponse response) {
                SessionManager.clearSession(WithdrawAccountActivity.this);
                EventReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), null, accessToken);
               
                ToastUtils.showToast(WithdrawAccountActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                UserSession.instance.token();
                WithdrawAccountActivity.this.finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String error) {
                if (WithdrawAccountActivity.getDialog(WithdrawAccountActivity.this) != null) {
                    WithdrawAccountActivity.getDialog(WithdrawAccountActivity.this).dismiss();
                }
                ToastUtils.showToast(WithdrawAccountActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    public static ConfirmDialogFragment getDialog(WithdrawAccountActivity activity) {
        return activity.dialog;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawAccountActivity.class));
    }
}
