/*
 * Shows an account-deletion screen whose confirm button opens a confirmation dialog, and
 * confirming it sends a withdraw request. On success it clears the session, reports an event,
 * posts a "deregister" result of "1" on the account event bus, shows a toast and closes. On
 * failure it posts "0", dismisses the dialog and shows a toast. The dialog reference is shared by
 * the click handler, the error callback and onDestroy.
 */
package cn.sybetro.account.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ai.common.widget.Toolbar;

import app.config.cache.CacheConfig;
import app.feature.common.ToastUtils2;
import ui.core.base.BaseActivity;
import app.common.core.ColorRes;
import account.AccountManager;
import app.common.core.CancellationAccountDialogFragment;
import app.common.core.Ids;
import app.common.core.Layouts;
import app.common.report.event.EventReporter;
import com.gyf.immersionbar.ImmersionBar;

import lib.core.app.main.model.Callback;
import lib.core.app.main.request.account.WithdrawAccountRequest;
import lib.core.app.net.callback.CoupletsInfo;
import lib.core.event.bus.AccountEventBus;

/**
 * 注销账号页面
 * 引导用户二次确认
 *
 */
public class WithdrawAccountActivity extends BaseActivity {
    
    /**
     * Holds the dialog from the latest confirm tap; each tap replaces it with a new instance, and
     * it is null before the first tap and after onDestroy.
     */
    public CancellationAccountDialogFragment cancelDialog;

    @Override
    public int getLayoutId() {
        return Layouts.activity_withdraw_account;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarBold();
        setupConfirmButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Allows state loss because onDestroy can run after the instance state is saved, when a
        // plain dismiss could throw.
        if (cancelDialog != null) {
            cancelDialog.dismissAllowingStateLoss();
            cancelDialog = null;
        }
    }
    
    public final void setupConfirmButton() {
        findViewById(Ids.tvConfirmWithdrawAccount).setOnClickListener(v -> {
            (cancelDialog = CancellationAccountDialogFragment.Companion.newInstance())
                    .setOnConfirmListener(confirmView -> cancelAccount());
            // When the activity is finishing the dialog is not shown, but the new instance is
            // still stored in the field.
            if (!isFinishing()) {
                cancelDialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
            }
        });
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.statusBarColor(ColorRes.transparent);
        statusBarHelper.fullScreen(true);
        statusBarHelper.navigationBarColor(ColorRes.white);
        statusBarHelper.init();
    }
    
    public final void cancelAccount() {
        WithdrawAccountRequest request = new WithdrawAccountRequest(this);
        // Read before the request so that the event reported in onSuccess carries the token from
        // before clearSession runs.
        String accessToken = AccountManager.token();
        request.execute(new CoupletsInfo<Callback>() {

            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(Callback callback) {
                AccountManager.clearSession(WithdrawAccountActivity.this);

                EventReporter.report("delete_account", null, accessToken);
                // 通知注销结果：成功
                AccountEventBus.getInstance().post("deregister", new CacheConfig(
                        CacheConfig.Status.OK, "1"));
                
                ToastUtils2.show(WithdrawAccountActivity.this, "账号注销成功");
                // The dialog is not dismissed here; finishing leads to onDestroy, which dismisses
                // it.
                finish();
            }

            // Both outcomes post Status.OK, so only the "1" or "0" payload tells success from
            // failure; the activity stays open.
            @Override
            public void onError(int res, String error) {
                // 通知注销结果：失败
                AccountEventBus.getInstance().post("deregister", new CacheConfig(
                        CacheConfig.Status.OK, "0"));
                if (getCancelDialog(WithdrawAccountActivity.this) != null) {
                    getCancelDialog(WithdrawAccountActivity.this).dismissAllowingStateLoss();
                }
                ToastUtils2.show(WithdrawAccountActivity.this, "账号注销失败");
            }
        });
    }

    // 供回调中访问确认弹窗
    public static CancellationAccountDialogFragment getCancelDialog(WithdrawAccountActivity activity) {
        // Returns the field as it is, which may be null.
        return activity.cancelDialog;
    }

    public final void setToolbarBold() {
        ((Toolbar) findViewById(Ids.system_title_bar)).setTextStyle("bold");
    }

}
