/*
 * Callbacks VipPresenter makes to its page: goods loaded or failed, rights fetched, payment
 * started and finished.
 */
package app.feature.ui.vip.contract;

import com.ai.draw.utils.VipGoods;

import java.util.List;

public interface VipGoodsView {
    void onGoodsLoaded(List<VipGoods> goods);

    void onGoodsLoadFailed();

    void onAmountFetched();

    void onPayStarted();

    void onPayFinished();
}
