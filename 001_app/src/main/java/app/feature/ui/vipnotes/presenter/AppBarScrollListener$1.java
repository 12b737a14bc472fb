/*
 * Runs a coroutine that loads VIP goods for the presenter held in this$0 and updates its
 * VipEquityView. If the user is not logged in, it shows a toast and closes the view. Otherwise it
 * suspends in withContext to run AppBarScrollListener$1$1 on a dispatcher, then resumes through
 * the label field. The loaded list goes to the presenter's IAP callback as a success result, and
 * the first group's goods are shown. When that list or its first group is empty, or any step
 * throws, the view is closed instead.
 */
package app.feature.ui.vipnotes.presenter;

import android.content.Context;

import com.ai.draw.R;
import com.ai.draw.utils.VipGoods;
import com.ai.draw.utils.VipGoodsGroup;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.HashMap;
import java.util.List;

import app.feature.codec.StringDecoder;
import app.feature.data.remote.ConfigSyncReceiver;
import app.feature.data.user.LoginHelper;
import app.feature.mvp.base.Item;
import app.feature.ui.vipnotes.view.VipEquityView;
import app.feature.util.ToastUtils;

import common.base.app.AppApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "", f = "VipEquityPresenter.kt", l = {254}, m = "invokeSuspend")
public final class AppBarScrollListener$1 extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Resume point: 0 on first entry, 1 after withContext has suspended; any other value reaches
    // the default branch and throws.
    public int label;
    public final Context $context;
    public final AppBarScrollListener this$0;

    // The 2 passed to super is the lambda's arity, matching Function2's scope and continuation
    // parameters.
    public AppBarScrollListener$1(Context context, AppBarScrollListener presenter,
            Continuation<? super AppBarScrollListener$1> completion) {
        super(2, (Continuation) completion);
        this.$context = context;
        this.this$0 = presenter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspendCoroutineOut = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                // Rethrows if this coroutine was started with a failed result, before any work is
                // done.
                ResultKt.throwOnFailure($result);
                try {
                    // lets the catch below name the checked exception the Kotlin code may throw
                    if (false) {
                        throw (ConfigSyncReceiver) null;
                    }
                    // When not logged in, the toast is shown and the view is closed without
                    // loading anything and without invoking the callback.
                    if (!LoginHelper.isLoggedIn(this.$context)) {
                        ToastUtils.showToast(this.$context,
                                AppApplication.getContext().getString(R.string.vip_add_funds_request_failed));
                        Item item = this.this$0.getItem();
                        // The view is null when the presenter's item is not a VipEquityView, so
                        // close and showGoods are then skipped.
                        VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                        if (view != null) {
                            view.close();
                        }
                        return Unit.INSTANCE;
                    }
                    CoroutineDispatcher dispatcher = Dispatchers.粀猞挴遑馺嗏籾罠溒();
                    AppBarScrollListener$1$1 block = new AppBarScrollListener$1$1(null);
                    // The label is set before the call, so a suspended withContext later re-enters
                    // invokeSuspend at case 1 with the block's outcome in $result.
                    this.label = 1;
                    $result = BuildersKt.withContext(dispatcher, block, this);
                    // Suspension returns the marker to the caller. An immediate result instead
                    // reaches the break and the list handling below.
                    if ($result == suspendCoroutineOut) {
                        return suspendCoroutineOut;
                    }
                } catch (ConfigSyncReceiver e) {
                    Item item = this.this$0.getItem();
                    VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                    if (view != null) {
                        view.close();
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    Item item = this.this$0.getItem();
                    VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                    if (view != null) {
                        view.close();
                    }
                    return Unit.INSTANCE;
                }
                // Leaves the switch with $result holding the block's return value, which the
                // shared code after the switch processes.
                break;
            }
            case 1: {
                try {
                    if (false) {
                        throw (ConfigSyncReceiver) null;
                    }
                    // On resume, a failure from the block is rethrown here so the catches below
                    // close the view.
                    ResultKt.throwOnFailure($result);
                } catch (ConfigSyncReceiver e) {
                    Item item = this.this$0.getItem();
                    VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                    if (view != null) {
                        view.close();
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    Item item = this.this$0.getItem();
                    VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                    if (view != null) {
                        view.close();
                    }
                    return Unit.INSTANCE;
                }
                break;
            }
            default: {
                // Only reached if label holds neither 0 nor 1.
                throw new IllegalStateException(StringDecoder.decode(""));
            }
        }
        try {
            if (false) {
                throw (ConfigSyncReceiver) null;
            }
            // The cast is unchecked. A value that is not a List throws ClassCastException, which
            // the Exception catch turns into closing the view.
            List list = (List) $result;
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), list);
            IAPResult result = IAPResult.success(map);
            IAPCommonApi.IAPCallback iAPCallback = this.this$0.getCallback();
            if (iAPCallback != null) {
                // The callback receives a success result even for an empty list, so its receiver
                // sees the data before the view is updated or closed.
                iAPCallback.onResult(result);
            }
            // Example: an empty list, or a first VipGoodsGroup whose goods list is empty, skips
            // this branch and closes the view. Groups after the first are never read.
            if (!list.isEmpty() && !((VipGoodsGroup) list.get(0)).getGoods().isEmpty()) {
                List<VipGoods> goods = ((VipGoodsGroup) list.get(0)).getGoods();
                // The presenter's goods are updated before the view shows them.
                AppBarScrollListener.updateGoods(this.this$0, goods);
                Item item = this.this$0.getItem();
                VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
                if (view != null) {
                    view.showGoods(goods);
                }
                return Unit.INSTANCE;
            }
            Item item = this.this$0.getItem();
            VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
            if (view != null) {
                view.close();
            }
            return Unit.INSTANCE;
        } catch (ConfigSyncReceiver e) {
            Item item = this.this$0.getItem();
            VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
            if (view != null) {
                view.close();
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            Item item = this.this$0.getItem();
            VipEquityView view = item instanceof VipEquityView ? (VipEquityView) item : null;
            if (view != null) {
                view.close();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance with the same captured context and presenter, so each start
        // begins with label 0. The value argument is not used.
        return (Continuation<Unit>) (Continuation) new AppBarScrollListener$1(this.$context, this.this$0,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Creates a new instance and runs its body directly, passing Unit as the initial result.
        return ((AppBarScrollListener$1) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
