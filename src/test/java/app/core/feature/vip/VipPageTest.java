/*
 * Drives VipActivity against a test backend that is started for each test and holds a logged-in
 * non-VIP account. It checks the goods list, the pay flow with an unpaid and then a paid result,
 * the close and back dialogs, the video header, and the failed-load retry. setUp resets the click
 * guard, seeds the server's account and session and saves the matching user; tearDown clears the
 * IAP plugin's paid flag and stops the server. Every click goes through a helper that first moves
 * the clock on one second.
 */
package app.core.feature.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.draw.activites.H5Activity;
import com.calvonix.bzdialects.R;
import com.chaos.plugin.iap.IAPPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountManager;
import app.feature.ui.vip.dialog.VipOfferDialog;
import app.feature.ui.vip.dialog.VipRetainDialog;
import backend.BackendServer;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class VipPageTest {
    /**
     * The phone serves as the account key, as the session owner and as the saved user's
     * identifiers, so all three must stay equal.
     */
    private static final String PHONE = "13900000050";
    private BackendServer server;
    private VipActivity page;

    @Before
    public void setUp() throws Exception {
        // The click guard's last click may come from another test's clock: forget it.
        java.lang.reflect.Field lastClick = app.core.guard.AppGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = Backend.start();
        server.accounts.put(PHONE, new JSONObject().put("phone", PHONE).put("vip", false));
        // The same token is the server session key and the token in the saved UserInfo, which ties
        // the page's requests to this account.
        server.sessions.put("token-vip", PHONE);
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("token-vip", PHONE, PHONE, false));
    }

    @After
    public void tearDown() {
        // The paid flag is static and outlives the test, so it is cleared here to keep a paid
        // result out of the next test.
        IAPPlugin.setPaid(false);
        server.stop();
    }

    /**
     * Builds VipActivity from the intent VipActivity.intent gives for the "HomePage" source and
     * runs it up to resume, keeping it in page for the helpers.
     */
    private void open() throws Exception {
        page = Robolectric.buildActivity(VipActivity.class,
                VipActivity.intent(RuntimeEnvironment.getApplication(), "HomePage")).setup().get();
    }

    private void click(int id) {
        // Moving the clock on one second before each click keeps successive clicks apart, so the
        // click guard does not drop them as repeats.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(id).performClick();
    }

    /**
     * Returns -1 while the list is hidden, so waiting for 3 waits for the list to be loaded and
     * also shown; otherwise returns the adapter's item count.
     */
    private int goodsShown() {
        RecyclerView list = page.findViewById(R.id.vip_goods_list);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : -1;
    }

    @Test
    public void goodsFromBackendAndPayNeedsAgreementThenStaysUnpaid() throws Exception {
        open();
        Backend.await(() -> goodsShown() == 3);
        click(R.id.vip_buy);
        // Before the agreement box is checked, buying only shows the agree-first toast.
        assertEquals(page.getString(R.string.vip_agree_first), ShadowToast.getTextOfLatestToast());

        click(R.id.vip_agree_box);
        click(R.id.vip_buy);
        Backend.await(() -> page.getString(R.string.vip_pay_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        // With the plugin reporting unpaid, the first order stays at status 0, no VIP right is
        // stored and the local account stays non-VIP.
        assertEquals(0, server.vipOrders.get(0).getInt("orderStatus"));
        assertFalse(server.vipRights.containsKey(PHONE));
        assertFalse(AccountManager.isVip());

        // Once the plugin reports paid, another purchase must make the account VIP and store a
        // right with status 1.
        IAPPlugin.setPaid(true);
        click(R.id.vip_buy);
        Backend.await(AccountManager::isVip);
        assertEquals(1, server.vipRights.get(PHONE).getInt("status"));
    }

    @Test
    public void closeShowsRetainDialogAndBackShowsOfferDialog() throws Exception {
        open();
        Backend.await(() -> goodsShown() == 3);
        // Close opens the retain dialog. After it is dismissed, back opens the offer dialog, and
        // that dialog's close button finishes the page.
        click(R.id.vip_close);
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain instanceof VipRetainDialog && retain.isShowing());
        retain.dismiss();

        page.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof VipOfferDialog && offer.isShowing());
        offer.findViewById(R.id.iv_vip_offer_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoHeaderTogglesVolumeAndAgreementLinksOpenH5() throws Exception {
        // Setting EXTRA_VIDEO to true selects the video header. One click on its volume button
        // must switch the icon to ic_sound_off.
        page = Robolectric.buildActivity(VipActivity.class, VipActivity.intent(RuntimeEnvironment.getApplication(),
                "MyPage").putExtra(VipActivity.EXTRA_VIDEO, true)).setup().get();
        click(R.id.iv_vip_volume);
        ImageView volume = page.findViewById(R.id.iv_vip_volume);
        assertEquals(R.drawable.ic_sound_off, shadowOf(volume.getDrawable()).getCreatedFromResId());

        TextView links = page.findViewById(R.id.tv_vip_agreement);
        // The agreement text has at least two clickable spans, and each must start H5Activity. The
        // clock moves on before each one for the same guard reason as in click.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        spans[0].onClick(links);
        assertEquals(H5Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        spans[1].onClick(links);
        assertEquals(H5Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadFailureShowsRetryAndRetryLoads() throws Exception {
        // Stopping the server before opening makes the first load fail, and the test waits until
        // the loading view shows.
        server.stop();
        open();
        Backend.await(() -> page.findViewById(R.id.vip_loading).getVisibility() == View.VISIBLE);
        // Reassigning server makes tearDown stop this new instance; the retry must then load the
        // three goods and hide the loading view.
        server = Backend.start();
        click(R.id.tv_vip_retry);
        Backend.await(() -> goodsShown() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.vip_loading).getVisibility());
    }
}
