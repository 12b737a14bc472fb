/*
 * Dialog that tries to keep the user on the VIP page, naming the goods set by bind. Stay just
 * dismisses. Leave dismisses and finishes the owning activity.
 */
package app.feature.ui.vip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ai.draw.utils.VipGoods;
import com.calvonix.bzdialects.R;

import java.util.List;

/** Asks the user closing the VIP page to stay for the selected goods; leaving closes the page. */
public final class VipRetainDialog extends Dialog {
    /**
     * Kept so leave can finish the page. Only an Activity owner is finished.
     */
    private final Context owner;
    private VipGoods goods;

    public VipRetainDialog(Context context) {
        super(context);
        owner = context;
    }

    /**
     * Needs to run before the dialog is first created, because onCreate reads goods only once.
     */
    public void bind(String goodsId, List<VipGoods> list) {
        goods = null;
        // Scans the whole list, so with duplicate ids the last match wins. A null list or no match
        // leaves goods null.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getGoodsId().equals(goodsId)) {
                goods = list.get(i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_retain);
        // Without goods, the layout's own text stays.
        if (goods != null) {
            ((TextView) findViewById(R.id.tv_vip_retain_goods)).setText(goods.getName() + " " + goods.getPrice());
        }
        findViewById(R.id.tv_vip_retain_stay).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_vip_retain_leave).setOnClickListener(v -> {
            dismiss();
            // For a non-activity context, leave only dismisses.
            if (owner instanceof Activity) {
                ((Activity) owner).finish();
            }
        });
    }
}
