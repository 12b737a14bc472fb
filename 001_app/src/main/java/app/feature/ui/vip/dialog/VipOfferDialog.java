/*
 * Dialog that offers one goods. Buying dismisses the dialog, works out the pay type and a numeric
 * price, and passes the goods id, type and price to the buy listener. Closing dismisses and calls
 * the close listener. Instances come only from Companion.create, since the constructor is private.
 */
package app.feature.ui.vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ai.draw.utils.VipGoods;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.calvonix.bzdialects.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The offer shown when leaving the VIP page: one goods to buy (goods id, pay type, price), or close. */
public final class VipOfferDialog extends Dialog {
    /**
     * Companion-style holder for the factory, because the constructor is private.
     */
    public static final Companion Companion = new Companion();
    private final VipGoods goods;
    /**
     * Receives goods id, pay type and price.
     */
    private Function3<String, Integer, Double, Unit> onBuyListener;
    private Function0<Unit> onCloseListener;

    private VipOfferDialog(Context context, VipGoods goods) {
        super(context);
        this.goods = goods;
    }

    public void setOnBuyListener(Function3<String, Integer, Double, Unit> listener) {
        onBuyListener = listener;
    }

    public void setOnCloseListener(Function0<Unit> listener) {
        onCloseListener = listener;
    }

    public VipGoods getGoods() {
        return goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_offer);
        ((TextView) findViewById(R.id.tv_vip_offer_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.tv_vip_offer_price)).setText(goods.getPrice());
        findViewById(R.id.tv_vip_offer_buy).setOnClickListener(v -> {
            // Dismissed before the listener runs, so the listener's work does not happen under the
            // dialog.
            dismiss();
            GoodsExtra extra = goods.getExtra();
            // A null extra gives a null bound id, just like a missing one.
            String bound = extra == null ? null : extra.getBindGoodsId();
            double price;
            try {
                // "19.9" parses to 19.9. Text that is not a plain number, such as a price with a
                // currency sign, falls back to 0.0.
                price = Double.parseDouble(goods.getPrice());
            } catch (NumberFormatException e) {
                price = 0.0;
            }
            if (onBuyListener != null) {
                // Pay type 1 when there is no bound id (null or empty), otherwise 52. An extra
                // whose bind id is "" still gives 1.
                onBuyListener.invoke(goods.getGoodsId(), bound == null || bound.isEmpty() ? 1 : 52, price);
            }
        });
        // Both listeners are optional, and the dialog dismisses either way.
        findViewById(R.id.iv_vip_offer_close).setOnClickListener(v -> {
            dismiss();
            if (onCloseListener != null) {
                onCloseListener.invoke();
            }
        });
    }

    public static final class Companion {
        public VipOfferDialog create(Context context, VipGoods goods, List<VipGoods> all) {
            return new VipOfferDialog(context, goods);
        }
    }
}
