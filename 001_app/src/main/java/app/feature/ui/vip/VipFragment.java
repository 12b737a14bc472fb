/*
 * Drives the membership purchase screen: it shows a list of plans, an agreement checkbox, and
 * either a looping video or a header animation depending on isVipMode. A VipPresenter created in
 * onCreate loads the goods and pay configuration, reports back through the VipGoodsView callbacks,
 * and carries out payments. The host must call the setters (source, extra param, VIP mode, limited
 * flag, close, footer and offer-dialog options) before onCreate, because onCreate copies them into
 * the presenter. Leaving the screen runs the host's closeAction, either directly or after an offer
 * dialog. Shows, offer views and purchase clicks are reported through VipTracker.
 */
package app.feature.ui.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.widget.JsonAnimationView;
import com.ai.draw.activites.H5Activity;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.calvonix.bzdialects.R;
import com.ai.draw.utils.VipGoods;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ui.loadmore.BaseFragment;
import app.core.guard.AppGuard;
import app.feature.common.ToastUtils2;
import app.feature.data.track.VipTracker;
import app.feature.data.user.VipUserInfo;
import app.feature.helper.dialog.DialogHelper;
import app.feature.helper.storage.SpUtils;
import app.feature.links.WebNavigator;
import app.feature.ui.vip.adapter.FeatureAdapter;
import app.feature.ui.vip.common.VipPresenter;
import app.feature.ui.vip.contract.VipGoodsView;
import app.feature.ui.vip.dialog.VipOfferDialog;
import app.feature.ui.vip.dialog.VipRetainDialog;
import app.feature.util.StringDecoder;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ai.app.CameraApp;
import app.cloud.sync.CloudSync;

import app.newyear.couplet.ViewClickHelper;

public final class VipFragment extends BaseFragment implements VipGoodsView {
    /**
     * Preference file name and key for the stored free-use count. Reads pass -1 as the default, so
     * -1 means nothing has been stored yet.
     */
    public static final String SP_NAME;
    public static final String SP_KEY;
    /**
     * Back button that setListVisible shows once goods load and hides while loading; it is
     * separate from backIcon, which carries the back click handler.
     */
    public ImageView backButton;
    /**
     * The offer dialog currently built by showOfferDialog. handleBack checks whether it is showing
     * so it does not open a second one.
     */
    public VipOfferDialog dialog;
    public TextView agreementText;
    /**
     * When true and the user still has free uses, setListVisible shows the limited buy view and
     * free footer instead of the normal buy button.
     */
    public boolean isLimited;
    /**
     * Entry source, passed to the presenter in onCreate and to every tracking report.
     */
    public String source;
    public VipPresenter presenter;
    public View rootView;
    public JsonAnimationView animationView;
    public boolean isVipMode;
    public StyledPlayerView playerView;
    public ImageView backIcon;
    /**
     * Callback run by handleFooterClick when the stored free count is above zero.
     */
    public Function0<Unit> footerAction;
    public RecyclerView featureList;
    public ExoPlayer player;
    /**
     * Unchecked agreement icon, bound to iv_vip_agree_unchecked. toggleAgreement keeps its
     * visibility opposite to collapseIcon's.
     */
    public ImageView arrowUp;
    public ImageView volumeIcon;
    public ViewGroup loadingContainer;
    public TextView emptyText;
    public ImageView arrowDown;
    /**
     * Checked agreement icon, bound to iv_vip_agree_checked. purchase() treats this being VISIBLE
     * as the agreement having been accepted.
     */
    public ImageView collapseIcon;
    /**
     * Host callback that dismisses the screen. It is invoked on back after a payment starts or
     * succeeds, when no offer goods exist, and when the offer dialog is disabled or closed.
     */
    public Function0<Unit> closeAction;
    public TextView titleText;
    public ImageView coverImage;
    public TextView retryText;
    public String extraParam;
    /**
     * When false, showOfferDialog skips the dialog and closes straight away.
     */
    public boolean offerDialogEnabled;
    public View contentView;
    public View footerView;
    public View noDataView;
    public TextView priceText;
    public RecyclerView goodsList;
    public ViewGroup boxContainer;
    public View closeView;
    /**
     * Both adapters are created on first access through getFeatureAdapter or getVipGoodsAdapter,
     * so initView and the click handlers share one instance.
     */
    public final Lazy featureAdapterLazy = LazyKt.lazy(FeatureAdapter::new);
    public final Lazy goodsAdapterLazy;
    /**
     * Starts true to match the 0.3 volume that setupPlayer applies.
     */
    public boolean soundOn;
    /**
     * Cleared in onDestroyView; nothing else in this class reads or writes it.
     */
    public Map<Integer, View> viewCache;

    static {
        StringDecoder.decode("");
        // Decoded once at class load, so every SpUtils read and write in this class uses the same
        // name and key.
        SP_NAME = StringDecoder.decode("");
        SP_KEY = StringDecoder.decode("");
    }

    public VipFragment() {
        // The goods adapter callback receives this fragment, so adapter events can reach the
        // fragment through the static accessors below.
        goodsAdapterLazy = LazyKt.lazy(() -> new VipGoodsAdapter(new VipGoodsAdapterCallback(this)));
        soundOn = true;
        viewCache = new LinkedHashMap<>();
    }

    // Click handlers bound in initView

    public static final void onSubtitleClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        fragment.toggleAgreement();
    }

    /**
     * Hides the loading or error container, then repeats the same goods and pay-config requests
     * that reload() makes.
     */
    public static final void onRetryClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        ViewGroup group = fragment.loadingContainer;
        if (group != null) {
            group.setVisibility(View.GONE);
        }
        fragment.requestGoods();
        fragment.requestPayConfig();
    }

    /**
     * Example: soundOn starts true, so the first tap flips it to false and the else branch sets
     * volume 0 with the off icon; the next tap flips it back to true, restoring 0.3 and the on
     * icon.
     */
    public static final void onVolumeClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        // toggles the sound flag and branches on its new value
        if (fragment.soundOn ^= true) {
            Player player = fragment.player;
            if (player != null) {
                player.setVolume(0.3F);
            }
            ImageView icon = fragment.volumeIcon;
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_sound_on);
            }
        } else {
            Player player = fragment.player;
            if (player != null) {
                player.setVolume(0.0F);
            }
            ImageView icon = fragment.volumeIcon;
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_sound_off);
            }
        }
    }

    /**
     * The box around the checkbox toggles the same icon pair as the agreement text does.
     */
    public static final void onBoxClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        fragment.toggleAgreement();
    }

    /**
     * Shows a retain dialog instead of closing. It passes the selected goods id (null when nothing
     * is selected) and the presenter's goods list (null before onCreate).
     */
    public static final void onCloseClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        Context context = view.getContext();
        VipRetainDialog retainDialog = new VipRetainDialog(context);
        VipGoods goods = fragment.getVipGoodsAdapter().getSelectedGoods();
        String goodsId = goods == null ? null : goods.getGoodsId();
        VipPresenter vipPresenter = fragment.presenter;
        retainDialog.bind(goodsId, vipPresenter != null ? vipPresenter.getGoodsList() : null);
        DialogHelper.show(retainDialog);
    }

    /**
     * Back icon handler, not gated by AppGuard. After a payment has started or succeeded it closes
     * directly; otherwise it goes through showOfferDialog, which may show an offer or close.
     * Unlike handleBack, it does not check whether the offer dialog is already showing.
     */
    public static final void onBackClick(VipFragment fragment, View view) {
        VipPresenter vipPresenter = fragment.presenter;
        if (vipPresenter != null) {
            if (vipPresenter.isPayStarted()) {
                Function0<Unit> action = fragment.getCloseAction();
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            if (vipPresenter.isPaySucceeded()) {
                Function0<Unit> action = fragment.getCloseAction();
                if (action != null) {
                    action.invoke();
                }
                return;
            }
        }
        fragment.showOfferDialog();
    }

    /**
     * Both the limited buy view and the normal buy view start the same purchase flow.
     */
    public static final void onNoDataClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        fragment.purchase();
    }

    public static final void onFooterClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        fragment.handleFooterClick();
    }

    /**
     * Static accessors that expose private-use state to helper objects outside the instance, such
     * as the buy listener in showOfferDialog, which reads the presenter through presenterOf.
     */
    public static final RecyclerView featureListOf(VipFragment fragment) {
        return fragment.featureList;
    }

    public static final View rootViewOf(VipFragment fragment) {
        return fragment.rootView;
    }

    public static final VipGoodsAdapter goodsAdapterOf(VipFragment fragment) {
        return fragment.getVipGoodsAdapter();
    }

    public static final TextView titleTextOf(VipFragment fragment) {
        return fragment.titleText;
    }

    public static final void onContentClick(VipFragment fragment, View view) {
        if (!AppGuard.canClick()) {
            return;
        }
        fragment.purchase();
    }

    public static final ImageView coverImageOf(VipFragment fragment) {
        return fragment.coverImage;
    }

    public static final VipPresenter presenterOf(VipFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is bound to the view before its options are set, and it is stored in the
        // field only once configured.
        VipPresenter vipPresenter = new VipPresenter();
        bindPresenter(vipPresenter);
        // The lambda reads getCloseAction() each time it runs, so a closeAction set after onCreate
        // is still honoured.
        vipPresenter.setCloseAction(() -> {
            Function0<Unit> action = getCloseAction();
            if (action != null) {
                action.invoke();
            }
            return Unit.INSTANCE;
        });
        // Source, extra param and VIP mode are copied once here; changing the fragment's fields
        // after onCreate does not update the presenter.
        vipPresenter.setSource(getSource());
        vipPresenter.setExtraParam(getExtraParam());
        vipPresenter.setVipMode(isVip());
        vipPresenter.setSource(getSource());
        presenter = vipPresenter;
        // The remote config value resolved here goes into the show report, as it does in purchase
        // and showOfferDialog.
        String configValue = CloudSync.INSTANCE.resolveString(StringDecoder.decode(""),
                StringDecoder.decode(""));
        String currentSource = source;
        String mode = StringDecoder.decode(isVipMode
                ? "" : "");
        String extra = extraParam;
        VipTracker.reportShow(StringDecoder.decode(""),
                null, null, null, null, currentSource, mode,
                StringDecoder.decode(""),
                null, null, configValue, null, extra, 2846, null);
        // Starts the first goods and pay-config requests; the results arrive through onGoodsLoaded
        // or onGoodsLoadFailed.
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With dialog cleared, a later handleBack will not find an offer dialog showing.
        dialog = null;
        // Releases the player through the view that holds it, which in VIP mode is the player
        // built in setupPlayer.
        StyledPlayerView view = playerView;
        if (view != null) {
            Player viewPlayer = view.getPlayer();
            if (viewPlayer != null) {
                viewPlayer.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop() returns ExoPlayer to the idle state, which is why onResume calls prepare() before
        // play().
        Player current = player;
        if (current != null) {
            current.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Player current = player;
        if (current != null) {
            current.prepare();
        }
        Player again = player;
        if (again != null) {
            again.play();
        }
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Goods and pay configuration are always requested together, here and in onRetryClick.
     */
    public final void reload() {
        requestGoods();
        requestPayConfig();
    }

    public final void requestPayConfig() {
        VipPresenter vipPresenter = presenter;
        if (vipPresenter != null) {
            // Does nothing before onCreate has created the presenter.
            VipPresenter.requestPayConfigDefault(vipPresenter,
                    false, null, 2, null);
        }
    }

    // Swaps the unchecked and checked agreement icons
    public final void toggleAgreement() {
        // Nothing changes when arrowUp is null. When both icons exist, exactly one of them is
        // visible after each toggle.
        ImageView icon = arrowUp;
        if (icon != null) {
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
                ImageView other = collapseIcon;
                if (other != null) {
                    other.setVisibility(View.VISIBLE);
                }
            } else {
                icon.setVisibility(View.VISIBLE);
                ImageView other = collapseIcon;
                if (other != null) {
                    other.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a looping video player for the VIP layout. The media URI is built from the app's
     * package name between two decoded parts.
     */
    public final void setupPlayer(StyledPlayerView view) {
        MediaItem item = MediaItem.fromUri(Uri.parse(StringDecoder.decode("")
                + view.getContext().getPackageName()
                + StringDecoder.decode("")));
        player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(view.getContext()).build();
        // The player view stays hidden and the cover image stays visible at first;
        // PlayerViewListener receives both the view and this fragment for later changes.
        view.setUseController(false);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ImageView cover = coverImage;
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
        Player current = player;
        if (current != null) {
            view.setPlayer(current);
            current.setMediaItem(item);
            current.addListener(new PlayerViewListener(view, this));
            // REPEAT_MODE_ALL makes the single item loop. Volume 0.3 corresponds to soundOn being
            // true.
            current.setRepeatMode(Player.REPEAT_MODE_ALL);
            current.setVolume(0.3F);
            current.prepare();
            current.play();
        }
    }

    @Override
    public void onGoodsLoaded(List<VipGoods> list) {
        // An empty list shows the loading or error state. A non-empty list is filtered to goods
        // whose extra position equals the decoded value, and goods without extra are dropped.
        if (!list.isEmpty()) {
            List<VipGoods> filterGoods = new ArrayList<>();
            Iterator<VipGoods> iterator = list.iterator();
            while (iterator.hasNext()) {
                VipGoods item = iterator.next();
                GoodsExtra extra = item.getExtra();
                if (Objects.equals(extra == null ? null : extra.getPosition(),
                        StringDecoder.decode(""))) {
                    filterGoods.add(item);
                }
            }
            // The list is marked loaded even when the filter leaves no goods, so the adapter can
            // receive an empty list while the buy views are shown.
            getVipGoodsAdapter().setGoods(filterGoods);
            setListVisible(true);
        } else {
            setListVisible(false);
        }
    }

    public final void purchase() {
        ImageView icon = collapseIcon;
        // Requires the checked agreement icon to be visible; otherwise it shows a toast and stops.
        // Nothing happens when no goods are selected.
        if (icon == null || icon.getVisibility() != View.VISIBLE) {
            ToastUtils2.show(getContext(),
                    getString(2131886506));
            return;
        }
        VipGoods goods = getVipGoodsAdapter().getSelectedGoods();
        if (goods != null) {
            getFeatureAdapter().getSelectedItem().getType();
            GoodsExtra extra = goods.getExtra();
            CharSequence bindGoodsId;
            if (extra == null) {
                bindGoodsId = null;
            } else {
                bindGoodsId = extra.getBindGoodsId();
            }
            int type;
            // Goods with a non-empty bindGoodsId are paid with type 52. All others use the type of
            // the selected feature item.
            if (bindGoodsId == null || bindGoodsId.length() == 0) {
                type = getFeatureAdapter().getSelectedItem().getType();
            } else {
                type = 52;
            }
            VipPresenter vipPresenter = presenter;
            if (vipPresenter != null) {
                vipPresenter.logEvent(StringDecoder.decode(""));
            }
            VipPresenter payPresenter = presenter;
            if (payPresenter != null) {
                // The payment is started before the click report, so a failed price parse cannot
                // block it.
                payPresenter.pay(type,
                        goods.getGoodsId());
            }
            double price = 0.0;
            try {
                // Example: a price of "19.9" is reported as 19.9; a null or non-numeric price is
                // caught and reported as 0.0.
                price = Double.parseDouble(goods.getPrice());
            } catch (Throwable ignored) {
                // an unparsable price is reported as 0
            }
            String currentSource = getSource();
            String configValue = CloudSync.INSTANCE.resolveString(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            String mode = StringDecoder.decode(isVip()
                    ? "" : "");
            String extraValue = getExtraParam();
            // The reported type value is picked by whether the type is 52, the same branch as the
            // bind-goods case above.
            String typeValue = StringDecoder.decode(type == 52
                    ? "" : "");
            String goodsId = goods.getGoodsId();
            VipTracker.reportClick(StringDecoder.decode(""),
                    null, null, null, currentSource, mode,
                    StringDecoder.decode(""),
                    null, null, configValue, null, extraValue, typeValue, goodsId, price, 1422, null);
        }
    }

    public final void setOfferDialogEnabled(boolean enabled) {
        offerDialogEnabled = enabled;
    }

    public final void setCloseAction(Function0<Unit> action) {
        closeAction = action;
    }

    public final VipOfferDialog getDialog() {
        return dialog;
    }

    /**
     * true shows the loaded layout and clears the presenter's loading flag; false shows the
     * loading container, hides the prices and plans, and sets the loading flag.
     */
    public final void setListVisible(boolean visible) {
        if (visible) {
            View loading = loadingContainer;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            ViewGroup banner = goodsList;
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
            }
            View content = contentView;
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }
            // The limited layout is used only when isLimited is set and VipUserInfo still reports
            // free uses; otherwise the normal buy view is shown and the limited view and footer
            // are hidden.
            if (isLimited
                    && VipUserInfo.getFreeCount()
                    > 0) {
                View contentHidden = contentView;
                if (contentHidden != null) {
                    contentHidden.setVisibility(View.GONE);
                }
                View noData = noDataView;
                if (noData != null) {
                    noData.setVisibility(View.VISIBLE);
                }
                View footer = footerView;
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }
                // The displayed count is the stored one written in initView, not the live free
                // count. It shows -1 if nothing was ever stored.
                int count = SpUtils.getInt(SP_NAME,
                        CameraApp.Companion.getInstance(), SP_KEY, -1);
                TextView text = emptyText;
                if (text != null) {
                    String format = getString(R.string.vip_free_count);
                    // Formats the stored count into the vip_free_count string as its single
                    // argument.
                    String message = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(count)}, 1));
                    text.setText(message);
                }
            } else {
                View contentShown = contentView;
                if (contentShown != null) {
                    contentShown.setVisibility(View.VISIBLE);
                }
                View noData = noDataView;
                if (noData != null) {
                    noData.setVisibility(View.GONE);
                }
                View footer = footerView;
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            }
            VipPresenter vipPresenter = presenter;
            if (vipPresenter != null) {
                vipPresenter.setLoading(false);
            }
            ViewGroup box = boxContainer;
            if (box != null) {
                box.setVisibility(View.VISIBLE);
            }
            TextView price = priceText;
            if (price != null) {
                price.setVisibility(View.VISIBLE);
            }
            ImageView arrow = arrowDown;
            if (arrow != null) {
                arrow.setVisibility(View.VISIBLE);
            }
            ImageView back = backButton;
            if (back != null) {
                back.setVisibility(View.VISIBLE);
            }
        } else {
            // The goods list, buy view and box use INVISIBLE rather than GONE, so they keep their
            // space while loading; the arrow and back button use GONE.
            View loading = loadingContainer;
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            TextView price = priceText;
            if (price != null) {
                price.setVisibility(View.INVISIBLE);
            }
            ImageView arrow = arrowDown;
            if (arrow != null) {
                arrow.setVisibility(View.GONE);
            }
            ImageView back = backButton;
            if (back != null) {
                back.setVisibility(View.GONE);
            }
            ViewGroup banner = goodsList;
            if (banner != null) {
                banner.setVisibility(View.INVISIBLE);
            }
            View content = contentView;
            if (content != null) {
                content.setVisibility(View.INVISIBLE);
            }
            VipPresenter vipPresenter = presenter;
            if (vipPresenter != null) {
                vipPresenter.setLoading(true);
            }
            ViewGroup box = boxContainer;
            if (box != null) {
                box.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final String getSource() {
        return source;
    }

    public final void setLimited(boolean limited) {
        isLimited = limited;
    }

    /**
     * Turns the user-agreement and privacy-policy substrings of vip_agreement_text into links. The
     * list of string ids and the list of spans are matched by position.
     */
    public final void setupSubtitleLinks(TextView view) {
        // A link color is passed only in VIP mode; otherwise null is passed.
        Integer color = isVipMode ? Integer.valueOf(R.color.vip_link) : null;
        ViewClickHelper helper = ViewClickHelper.INSTANCE;
        List<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(R.string.user_agreement));
        list.add(Integer.valueOf(R.string.privacy_policy));
        List<ClickableSpan> spans = new ArrayList<>();
        // User-agreement link: opens H5Activity with a title and a decoded address as extras.
        spans.add(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppGuard.canClick()) {
                    return;
                }
                Intent intent = new Intent(VipFragment.this.getContext(),
                        H5Activity.class);
                intent.putExtra(StringDecoder.decode(""),
                        VipFragment.this.getString(R.string.vip_agreement_title));
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                VipFragment.this.startActivity(intent);
            }
        });
        // Privacy-policy link: opens the page through WebNavigator with the privacy_policy title.
        spans.add(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppGuard.canClick()) {
                    return;
                }
                WebNavigator.openH5(VipFragment.this.getContext(),
                        VipFragment.this.getString(R.string.privacy_policy),
                        StringDecoder.decode(""));
            }
        });
        helper.setClickableTexts(view, R.string.vip_agreement_text, list, spans, color);
    }

    /**
     * When offerDialogEnabled is false, it just runs closeAction. When it is true, it does nothing
     * without a context or before goods are known, closes when no goods have the matching
     * position, and otherwise shows the offer dialog for the first matching goods.
     */
    public final void showOfferDialog() {
        if (offerDialogEnabled) {
            Context context = getContext();
            if (context != null) {
                VipPresenter vipPresenter = presenter;
                VipGoods offerGoods = null;
                List<VipGoods> list;
                if (vipPresenter == null) {
                    list = null;
                } else {
                    list = vipPresenter.getGoodsList();
                }
                // A null list returns without closing, so back does nothing until the presenter
                // has goods.
                if (list == null) {
                    return;
                }
                // Takes the first goods whose extra position equals the decoded value, using the
                // same comparison as the filter in onGoodsLoaded.
                Iterator<VipGoods> iterator = list.iterator();
                while (iterator.hasNext()) {
                    VipGoods item = iterator.next();
                    GoodsExtra extra = item.getExtra();
                    if (Objects.equals(extra == null ? null
                            : extra.getPosition(),
                            StringDecoder.decode(""))) {
                        offerGoods = item;
                        break;
                    }
                }
                if (offerGoods == null) {
                    Function0<Unit> action = getCloseAction();
                    if (action == null) {
                        return;
                    }
                    action.invoke();
                    return;
                }
                // The dialog receives the chosen offer goods and the full list.
                VipOfferDialog offerDialog = VipOfferDialog.Companion.create(context,
                        offerGoods, list);
                // The buy callback repeats purchase()'s log, pay and click report, but with the
                // type, goods id and price that the dialog supplies, and without the agreement
                // check.
                offerDialog.setOnBuyListener((goodsId, type, price) -> {
                    VipPresenter first = presenterOf(VipFragment.this);
                    if (first != null) {
                        first.logEvent(StringDecoder.decode(""));
                    }
                    VipPresenter second = presenterOf(VipFragment.this);
                    if (second != null) {
                        second.pay(type, goodsId);
                    }
                    String currentSource = VipFragment.this.getSource();
                    String configValue = CloudSync.INSTANCE.resolveString(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    String mode = StringDecoder.decode(VipFragment.this.isVip()
                            ? "" : "");
                    String extraValue = VipFragment.this.getExtraParam();
                    String typeValue = StringDecoder.decode(type
                            == 52 ? "" : "");
                    VipTracker.reportClick(StringDecoder.decode(""),
                            null, null, null, currentSource, mode,
                            StringDecoder.decode(""),
                            null, null, configValue, null, extraValue, typeValue, goodsId, price, 1422, null);
                    return Unit.INSTANCE;
                });
                // Closing the offer dialog closes the whole screen through closeAction.
                offerDialog.setOnCloseListener(() -> {
                    Function0<Unit> action = VipFragment.this.getCloseAction();
                    if (action != null) {
                        action.invoke();
                    }
                    return Unit.INSTANCE;
                });
                // The dialog is stored before it is shown, so handleBack can see it is showing and
                // avoid opening another.
                setDialog(offerDialog);
                DialogHelper.show(getDialog());
                String configValue = CloudSync.INSTANCE.resolveString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                String currentSource = getSource();
                String mode = StringDecoder.decode(isVip()
                        ? "" : "");
                String extraValue = getExtraParam();
                // The offer show is reported after the dialog is shown.
                VipTracker.reportShow(StringDecoder.decode(""),
                        null, null, null, null, currentSource, mode,
                        StringDecoder.decode(""),
                        null, null, configValue, null, extraValue, 2846, null);
                return;
            }
        } else {
            Function0<Unit> action = closeAction;
            if (action != null) {
                action.invoke();
            }
        }
    }

    /**
     * Load failure uses the same loading or error state as an empty goods list.
     */
    @Override
    public void onGoodsLoadFailed() {
        setListVisible(false);
    }

    public final VipGoodsAdapter getVipGoodsAdapter() {
        return (VipGoodsAdapter) goodsAdapterLazy.getValue();
    }

    public final void setFooterAction(Function0<Unit> action) {
        footerAction = action;
    }

    public final void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public final Function0<Unit> getCloseAction() {
        return closeAction;
    }

    public final FeatureAdapter getFeatureAdapter() {
        return (FeatureAdapter) featureAdapterLazy.getValue();
    }

    public final boolean isVip() {
        return isVipMode;
    }

    public final void requestGoods() {
        VipPresenter vipPresenter = presenter;
        if (vipPresenter != null) {
            vipPresenter.requestGoods();
        }
    }

    public final void setDialog(VipOfferDialog offerDialog) {
        dialog = offerDialog;
    }

    public final void setVipMode(boolean vipMode) {
        isVipMode = vipMode;
    }

    /**
     * System back path: the same steps as onBackClick, but it does nothing while the offer dialog
     * is showing, so repeated back presses do not stack dialogs.
     */
    public final void handleBack() {
        VipPresenter vipPresenter = presenter;
        if (vipPresenter != null) {
            if (vipPresenter.isPayStarted()) {
                Function0<Unit> action = getCloseAction();
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            if (vipPresenter.isPaySucceeded()) {
                Function0<Unit> action = getCloseAction();
                if (action != null) {
                    action.invoke();
                }
                return;
            }
        }
        Dialog shown = dialog;
        if (shown == null ? false : shown.isShowing()) {
            return;
        }
        showOfferDialog();
    }

    public final String getExtraParam() {
        return extraParam;
    }

    /**
     * Picks the layout by VIP mode, binds views and click handlers, then sets up either the video
     * player or the header animation. The id lookups assume both layouts contain these ids or
     * return null, since every use below is null-checked.
     */
    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // Only the VIP layout makes the status bar transparent with dark text.
        if (isVipMode) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setStatusBarColor(ContextCompat.getColor(window.getContext(), R.color.transparent));
                    ImmersionBar statusBar = ImmersionBar.with(this);
                    statusBar.statusBarDarkFont(true);
                    statusBar.init();
                }
            }
            setContentLayout(R.layout.fragment_vip_video);
        } else {
            setContentLayout(R.layout.fragment_vip);
        }
        // The goods adapter gets the mode before it is attached to the list.
        getVipGoodsAdapter().setVipMode(isVipMode);
        featureList = (RecyclerView) findView(R.id.vip_feature_list);
        goodsList = (RecyclerView) findView(R.id.vip_goods_list);
        rootView = findView(R.id.vip_root);
        titleText = (TextView) findView(R.id.tv_vip_title);
        contentView = findView(R.id.vip_buy);
        noDataView = findView(R.id.vip_buy_limited);
        footerView = findView(R.id.vip_free);
        emptyText = (TextView) findView(R.id.tv_vip_free_count);
        closeView = findView(R.id.vip_close);
        // The unchecked and checked icons are swapped by toggleAgreement; purchase reads only the
        // checked one.
        arrowUp = (ImageView) findView(R.id.iv_vip_agree_unchecked);
        collapseIcon = (ImageView) findView(R.id.iv_vip_agree_checked);
        boxContainer = (ViewGroup) findView(R.id.vip_agree_box);
        loadingContainer = (ViewGroup) findView(R.id.vip_loading);
        backIcon = (ImageView) findView(R.id.iv_vip_back);
        agreementText = (TextView) findView(R.id.tv_vip_agreement);
        animationView = (JsonAnimationView) findView(R.id.vip_lottie);
        retryText = (TextView) findView(R.id.tv_vip_retry);
        playerView = (StyledPlayerView) findView(R.id.vip_player);
        coverImage = (ImageView) findView(R.id.iv_vip_cover);
        priceText = (TextView) findView(R.id.tv_vip_price);
        arrowDown = (ImageView) findView(R.id.iv_vip_arrow);
        backButton = (ImageView) findView(R.id.iv_vip_back_button);
        volumeIcon = (ImageView) findView(R.id.iv_vip_volume);
        RecyclerView list = featureList;
        if (list != null) {
            // Features are shown in a two-column grid.
            list.setLayoutManager(new GridLayoutManager(getContext(), 2));
            list.setAdapter(getFeatureAdapter());
        }
        RecyclerView banner = goodsList;
        if (banner != null) {
            // Goods are shown as a horizontal strip using BannerItemDecoration.
            banner.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            banner.setAdapter(getVipGoodsAdapter());
            banner.addItemDecoration(new BannerItemDecoration(banner, this));
        }
        View close = closeView;
        if (close != null) {
            close.setOnClickListener(v -> onCloseClick(this, v));
        }
        View content = contentView;
        if (content != null) {
            content.setOnClickListener(v -> onContentClick(this, v));
        }
        View noData = noDataView;
        if (noData != null) {
            noData.setOnClickListener(v -> onNoDataClick(this, v));
        }
        View footer = footerView;
        if (footer != null) {
            footer.setOnClickListener(v -> onFooterClick(this, v));
        }
        ViewGroup box = boxContainer;
        if (box != null) {
            box.setOnClickListener(v -> onBoxClick(this, v));
        }
        TextView subtitle = agreementText;
        if (subtitle != null) {
            subtitle.setOnClickListener(v -> onSubtitleClick(this, v));
        }
        ImageView back = backIcon;
        if (back != null) {
            back.setOnClickListener(v -> onBackClick(this, v));
        }
        // The agreement text has both a whole-view click that toggles the checkbox and clickable
        // link spans.
        TextView linkText = agreementText;
        if (linkText != null) {
            setupSubtitleLinks(linkText);
        }
        TextView retry = retryText;
        if (retry != null) {
            retry.setOnClickListener(v -> onRetryClick(this, v));
        }
        TextView selectedText = agreementText;
        if (selectedText != null) {
            // The text's selected state follows VipUserInfo's stored acceptance, separately from
            // the two checkbox icons.
            selectedText.setSelected(VipUserInfo.isAgreementAccepted());
        }
        ImmersionBar.setTitleBar(this,
                findView(R.id.vip_title_bar));
        String priceHint;
        // The price hint text depends on the mode; the price view is left unchanged when the hint
        // is null.
        if (isVipMode) {
            priceHint = VipUserInfo.getVipPriceText(R.string.vip_price_text);
        } else {
            priceHint = VipUserInfo.getDefaultPriceText(R.string.vip_price_default);
        }
        if (priceHint != null) {
            TextView price = priceText;
            if (price != null) {
                price.setText(priceHint);
            }
        }
        // Only VIP mode builds the video player and the volume toggle; the other mode plays the
        // Lottie header once if it is not already playing.
        if (isVipMode) {
            StyledPlayerView videoView = playerView;
            if (videoView != null) {
                setupPlayer(videoView);
            }
            ImageView volume = volumeIcon;
            if (volume != null) {
                volume.setOnClickListener(v -> onVolumeClick(this, v));
            }
        } else {
            JsonAnimationView animation = animationView;
            if (animation != null) {
                animation.setImageAssetsFolder(StringDecoder.decode(""));
                animation.setAnimation(R.raw.lottie_vip_header);
                if (!animation.isAnimating()) {
                    animation.playAnimation();
                }
            }
            // Example: a free count of 3 with nothing stored (-1) writes 3. Later visits keep 3
            // even if the live count changes, because the -1 check fails.
            int count = VipUserInfo.getFreeCount();
            // store the count only once, while nothing is stored yet
            if (count > 0
                    && SpUtils.getInt(SP_NAME,
                    CameraApp.Companion.getInstance(), SP_KEY, -1) == -1) {
                SpUtils.putInt(SP_NAME,
                        CameraApp.Companion.getInstance(), SP_KEY, count);
            }
        }
    }

    /**
     * Uses the stored count, not the live one: with nothing stored (-1) or a stored 0 it shows a
     * toast; only a positive stored count runs footerAction.
     */
    public final void handleFooterClick() {
        if (SpUtils.getInt(SP_NAME,
                CameraApp.Companion.getInstance(), SP_KEY, -1) <= 0) {
            ToastUtils2.show(getContext(),
                    getString(2131886191));
            return;
        }
        Function0<Unit> action = footerAction;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view cache together with the view hierarchy.
        clearViewCache();
    }

    /**
     * The amount, pay-started and pay-finished callbacks need no work on this screen.
     */
    @Override
    public void onAmountFetched() {}

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onPayStarted() {}

    @Override
    public void onPayFinished() {}
}
