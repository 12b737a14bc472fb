/*
 * Presenter behind VipGoodsView. requestGoods fills goodsList and hands the page a copy.
 * requestPayConfig caches the rights object and skips repeat calls unless forced. pay runs three
 * backend steps in order (create order, IAP purchase, report paid). Every outcome ends in
 * finishPay, which shows a toast and tells the view the payment finished. Each callback checks
 * getView for null, since answers can arrive after the view detaches.
 */
package app.feature.ui.vip.common;

import android.content.Context;

import com.ai.app.CameraApp;
import com.ai.draw.utils.VipGoods;
import com.calvonix.bzdialects.R;
import com.chaos.plugin.iap.IAPPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import analytics.AnalyticsSdk;
import app.core.context.host.ApiClient;
import app.feature.common.ToastUtils2;
import app.feature.ui.vip.contract.VipGoodsView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.loadmore.BasePresenter;

/**
 * The VIP page's presenter: goods and the user's rights from the backend; a purchase makes an order on the backend,
 * asks the IAP plugin to pay it and, when the plugin answers paid, tells the backend, whose rights then make the
 * user VIP (AccountManager.refresh reloads them).
 */
public final class VipPresenter extends BasePresenter<VipGoodsView> {
    /**
     * Replaced as a whole on each successful goods load, never merged.
     */
    private final List<VipGoods> goodsList = new ArrayList<>();
    private Function0<Unit> closeAction;
    private String source;
    private String extraParam;
    private boolean vipMode;
    private boolean loading;
    /**
     * Set when a payment attempt begins and never cleared by this class.
     */
    private boolean payStarted;
    /**
     * Set only after the backend accepts vip/order/paid.
     */
    private boolean paySucceeded;
    /**
     * Null until the first successful vip/rights answer, and kept across failed reloads.
     */
    private JSONObject rights;

    public void setCloseAction(Function0<Unit> closeAction) {
        this.closeAction = closeAction;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<VipGoods> getGoodsList() {
        return goodsList;
    }

    public boolean isPayStarted() {
        return payStarted;
    }

    public boolean isPaySucceeded() {
        return paySucceeded;
    }

    public JSONObject getRights() {
        return rights;
    }

    public void logEvent(String event) {
        AnalyticsSdk.onEvent(event, source, extraParam);
    }

    public void requestGoods() {
        ApiClient.post("vip/goods", new JSONObject(), AccountManager.token(), (code, msg, answer) -> {
            VipGoodsView view = getView();
            JSONObject data = answer.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            if (view == null) {
                return;
            }
            // A non-zero code or a missing data.list counts as failure, and the old goodsList is
            // kept.
            if (code != 0 || list == null) {
                view.onGoodsLoadFailed();
                return;
            }
            goodsList.clear();
            // optJSONObject gives null for non-object entries, which VipGoods then receives as is.
            for (int i = 0; i < list.length(); i++) {
                goodsList.add(new VipGoods(list.optJSONObject(i)));
            }
            // The view gets a copy, so its changes cannot alter goodsList.
            view.onGoodsLoaded(new ArrayList<>(goodsList));
        });
    }

    /** Kotlin default-argument bridge: bit 1 of the mask leaves force at false. */
    public static void requestPayConfigDefault(VipPresenter presenter, boolean force, Object unused, int mask,
            Object marker) {
        // With mask 1 the caller's force is ignored and becomes false. With mask 0, force passes
        // through, so (true, mask 0) forces and (true, mask 1) does not.
        presenter.requestPayConfig((mask & 1) == 0 && force);
    }

    /** Asks the backend for the signed-in user's rights (status, end time). */
    public void requestPayConfig(boolean force) {
        String token = AccountManager.token();
        // Without a token there is nothing to ask. With cached rights, only force refetches.
        if (token == null || (rights != null && !force)) {
            return;
        }
        ApiClient.post("vip/rights", new JSONObject(), token, (code, msg, answer) -> {
            // On failure rights keeps its previous value, yet the view is still notified below.
            if (code == 0) {
                rights = answer.optJSONObject("data");
            }
            VipGoodsView view = getView();
            if (view != null) {
                view.onAmountFetched();
            }
        });
    }

    public void pay(int type, String goodsId) {
        Context context = CameraApp.Companion.getInstance();
        String token = AccountManager.token();
        if (token == null) {
            ToastUtils2.show(context, context.getString(R.string.vip_pay_login_first));
            return;
        }
        // Marked started and shown before any network call, so the view can show progress at once.
        payStarted = true;
        VipGoodsView view = getView();
        if (view != null) {
            view.onPayStarted();
        }
        JSONObject order = new JSONObject();
        try {
            order.put("goodsId", goodsId).put("type", type);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither possible here, so
            // this is treated as impossible.
            throw new IllegalStateException(e);
        }
        ApiClient.post("vip/order/create", order, token, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            // Failure to create an order ends the attempt before the IAP plugin is called.
            if (code != 0 || data == null) {
                finishPay(context, context.getString(R.string.vip_pay_failed));
                return;
            }
            // optString yields "" when orderId is missing, and that empty id is still reported as
            // paid.
            String orderId = data.optString("orderId");
            IAPPlugin.purchase(type, goodsId, result -> {
                // A cancelled or failed purchase never reaches the backend's paid endpoint.
                if (!result.success) {
                    finishPay(context, context.getString(R.string.vip_pay_unpaid));
                    return;
                }
                JSONObject paid = new JSONObject();
                try {
                    paid.put("orderId", orderId);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                ApiClient.post("vip/order/paid", paid, token, (paidCode, paidMsg, paidAnswer) -> {
                    if (paidCode == 0) {
                        paySucceeded = true;
                        // Reloads account state so the new rights apply, before the view hears the
                        // payment finished.
                        AccountManager.refresh(context);
                        finishPay(context, context.getString(R.string.vip_pay_success));
                    } else {
                        finishPay(context, context.getString(R.string.vip_pay_failed));
                    }
                });
            });
        });
    }

    /**
     * Single exit for every payment outcome: toast first, then onPayFinished if a view is still
     * attached.
     */
    private void finishPay(Context context, String message) {
        ToastUtils2.show(context, message);
        VipGoodsView view = getView();
        if (view != null) {
            view.onPayFinished();
        }
    }
}
