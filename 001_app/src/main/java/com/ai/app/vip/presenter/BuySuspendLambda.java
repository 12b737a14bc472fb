/*
 * Runs one purchase attempt as a coroutine state machine. It checks that the user is logged in,
 * then sets the presenter's progress, and computes a String on another dispatcher through
 * withContext. It hands that String to PayLauncher or PayHelper. The label field splits the run
 * into a first entry and a resumption after withContext. Every failure path shows a toast, reports
 * IAPResult.fail through the optional callback and, where it reaches that step, dismisses the
 * presenter's BuyDialog view.
 */
package com.ai.app.vip.presenter;

import android.app.Activity;
import android.content.Context;

import com.ai.app.vip.dialog.BuyDialog;
import com.ai.base.mvp.BaseView;
import com.ai.common.account.AccountUtils;
import com.ai.common.net.ApiException;
import com.ai.text.StringCipher;
import com.ai.util.ToastUtils;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.lib.checkout.PayLauncher;
import com.lib.checkout.PayRequest;
import com.lib.pay.PayHelper;

import core.app.context.AppContextHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import u9ec7u5ca0u7f77u6f9du5b0du5073u5da9.u6051u690bu9197u965eu8815u8c6au88f8u5200u515du8fb6u95d7u89a3.u5543u77b1u8f15u8ef5u6b87u7b91;

/**
 * Coroutine debug metadata that ties this state machine to its Kotlin source lambda for stack
 * traces and debuggers.
 */
@DebugMetadata(c = "com.ai.app.vip.presenter.VipEquityPresenter$buy$1", f = "VipEquityPresenter.kt", l = 379, m = "invokeSuspend")
public final class BuySuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Resume state: 0 means not started and 1 means suspended in withContext; invokeSuspend
     * rejects any other value.
     */
    public int label;
    public final Context val$context;
    public final IAPCommonApi.IAPCallback val$callback;
    public final VipEquityPresenter val$presenter;
    /**
     * Together with val$flag this picks the payment route: id 43 with flag false goes to
     * PayLauncher, and anything else goes to PayHelper.
     */
    public final int val$id;
    public final boolean val$flag;
    public final String val$orderId;
    public final String val$productId;
    /**
     * Read only when building the BuySuspendLambda$3_ listener passed to PayHelper.
     */
    public final boolean val$refreshOnSuccess;

    public BuySuspendLambda(Context context, IAPCommonApi.IAPCallback callback, VipEquityPresenter presenter,
            int id, boolean flag, String orderId, String productId, boolean refreshOnSuccess,
            Continuation<? super BuySuspendLambda> continuation) {
        // Arity 2 matches the Function2 signature of receiver scope plus continuation.
        super(2, (Continuation) continuation);
        this.val$context = context;
        this.val$callback = callback;
        this.val$presenter = presenter;
        this.val$id = id;
        this.val$flag = flag;
        this.val$orderId = orderId;
        this.val$productId = productId;
        this.val$refreshOnSuccess = refreshOnSuccess;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Returning this sentinel tells the caller that the coroutine has suspended and will be
        // resumed later.
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.label;
        if (i == 0) {
            // On first entry a failed result passed in is rethrown before any work starts.
            ResultKt.throwOnFailure($result);
        } else if (i != 1) {
            // Thrown before the try block, so the catch clauses below never handle this state
            // error.
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
        try {
            // lets the checked ApiException be caught below
            if (false) {
                throw (ApiException) null;
            }
            Object obj;
            if (i == 0) {
                // Logged-out users get a toast and a fail result, and the method returns with
                // label still 0 before any progress or background work.
                if (!AccountUtils.isLoggedIn(this.val$context)) {
                    ToastUtils.show(this.val$context, AppContextHolder.getContext().getString(2131886806));
                    IAPCommonApi.IAPCallback callback = this.val$callback;
                    if (callback != null) {
                        callback.onResult(IAPResult.fail(this.val$context.getString(2131886806)));
                    }
                    return Unit.INSTANCE;
                }
                VipEquityPresenter.setProgress(this.val$presenter, 0);
                u5543u77b1u8f15u8ef5u6b87u7b91 dispatcher = Dispatchers.粀猞挴遑馺嗏籾罠溒();
                BuySuspendLambda$1 block = new BuySuspendLambda$1(this.val$orderId, this.val$id, this.val$flag, this.val$productId, null);
                // Set before the call so that a resumption takes the else branch instead of
                // repeating the login check.
                this.label = 1;
                obj = BuildersKt.withContext(dispatcher, block, this);
                // On suspension the continuation later calls invokeSuspend again with the String
                // or a failure as $result.
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                // resumed after withContext
                ResultKt.throwOnFailure($result);
                // A failure rethrown on the line above lands in the catch clauses, so the user
                // gets the same toast and fail result as for an empty String.
                obj = $result;
            }
            // Null and empty are both treated as failure: for example "" has length 0 and skips to
            // the toast at the end.
            String str = (String) obj;
            if (str != null && str.length() != 0) {
                // Example: id 43 with flag true, or id 42 with either flag, skips this branch and
                // continues to the Activity path.
                if (this.val$id == 43 && !this.val$flag) {
                    // The launch only starts the payment and this method returns at once; the
                    // outcome reaches BuySuspendLambda$1_ with the callback, context and
                    // presenter.
                    PayLauncher.INSTANCE.launch(this.val$context,
                            new PayRequest(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                                    str, null, null, null, null, null, null, 1008, null),
                            new BuySuspendLambda$1_(this.val$callback, this.val$context, this.val$presenter));
                    return Unit.INSTANCE;
                }
                Context context = this.val$context;
                Activity activity = null;
                // PayHelper needs an Activity, so a context that is not an Activity ends in
                // failure.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity == null) {
                    // The dialog is dismissed only when the presenter's view is a BuyDialog; other
                    // views are left open.
                    BaseView view = this.val$presenter.getParam();
                    BuyDialog buyDialog = view instanceof BuyDialog ? (BuyDialog) view : null;
                    if (buyDialog != null) {
                        buyDialog.dismiss();
                    }
                    IAPCommonApi.IAPCallback callback = this.val$callback;
                    if (callback != null) {
                        callback.onResult(IAPResult.fail(StringCipher.decrypt("")));
                    }
                    return Unit.INSTANCE;
                }
                // The String goes to PayHelper with three listeners; only BuySuspendLambda$3_ also
                // receives refreshOnSuccess and orderId.
                PayHelper.INSTANCE.pay(activity, str,
                        new BuySuspendLambda$3_(this.val$refreshOnSuccess, this.val$context, this.val$orderId, this.val$presenter, this.val$callback),
                        new BuySuspendLambda$4_(this.val$presenter, this.val$callback),
                        new BuySuspendLambda$2_(this.val$presenter, this.val$callback, this.val$context));
                return Unit.INSTANCE;
            }
            // Reached only when the computed String was null or empty.
            ToastUtils.show(this.val$context, AppContextHolder.getContext().getString(2131886806));
            IAPCommonApi.IAPCallback callback = this.val$callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.val$context.getString(2131886806)));
            }
            BaseView view = this.val$presenter.getParam();
            BuyDialog buyDialog = view instanceof BuyDialog ? (BuyDialog) view : null;
            if (buyDialog != null) {
                buyDialog.dismiss();
            }
            return Unit.INSTANCE;
        } catch (ApiException e) {
            ToastUtils.show(this.val$context, AppContextHolder.getContext().getString(2131886806));
            IAPCommonApi.IAPCallback callback = this.val$callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.val$context.getString(2131886806)));
            }
            BaseView view = this.val$presenter.getParam();
            BuyDialog buyDialog = view instanceof BuyDialog ? (BuyDialog) view : null;
            if (buyDialog != null) {
                buyDialog.dismiss();
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            ToastUtils.show(this.val$context, AppContextHolder.getContext().getString(2131886806));
            IAPCommonApi.IAPCallback callback = this.val$callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.val$context.getString(2131886806)));
            }
            BaseView view = this.val$presenter.getParam();
            BuyDialog buyDialog = view instanceof BuyDialog ? (BuyDialog) view : null;
            if (buyDialog != null) {
                buyDialog.dismiss();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies every captured value into a new instance bound to the new continuation; the scope
        // argument is not stored.
        return (Continuation<Unit>) (Continuation) new BuySuspendLambda(this.val$context, this.val$callback, this.val$presenter,
                this.val$id, this.val$flag, this.val$orderId, this.val$productId, this.val$refreshOnSuccess,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Starts the new instance with Unit as its first result, which passes the throwOnFailure
        // check on the label 0 path.
        return ((BuySuspendLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
