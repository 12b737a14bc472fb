/*
 * Tests VipNotesActivity, the VIP order list, against a test backend started before and stopped
 * after each test. The backend is seeded with a VIP account and a session whose token is saved as
 * the login. The first test adds 25 orders and checks paging, the copy button and the refund link.
 * The second adds none and checks the empty view.
 */
package com.ai.app.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.draw.activites.H5Activity;
import com.calvonix.bzdialects.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;
import backend.BackendServer;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class VipNotesActivityTest {
    private static final String PHONE = "13900000060";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.accounts.put(PHONE, new JSONObject().put("phone", PHONE).put("vip", true));
        server.sessions.put("token-notes", PHONE);
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("token-notes", PHONE, PHONE, true));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The orders differ only in orderId, from order-0 to order-(count-1); user, goods name, price
     * and status are the same for all.
     */
    private void addOrders(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            server.vipOrders.add(new JSONObject().put("orderId", "order-" + i).put("userId", PHONE)
                    .put("goodsName", "Monthly VIP").put("price", "18.00").put("orderStatus", 1));
        }
    }

    private static int rows(RecyclerView list) {
        // Counts rows from the adapter's data list rather than from laid-out children, so rows off
        // screen still count.
        return ((app.main.feature.vip.adapter.NotesAdapter) list.getAdapter()).getDataList().size();
    }

    @Test
    public void ordersListedWithNextPageCopyAndRefund() throws Exception {
        addOrders(25);
        VipNotesActivity activity = Robolectric.buildActivity(VipNotesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds 20 rows; scrolling to position 20, just past that page, loads the
        // other 5 for a total of 25.
        Backend.await(() -> rows(list) == 20);

        list.scrollToPosition(20);
        Backend.await(() -> rows(list) == 25);

        list.scrollToPosition(0);
        // Scrolling back to the top and waiting for the holder at position 0 ensures a bound row
        // exists before its copy button is clicked.
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_note_copy).performClick();
        assertEquals(activity.getString(R.string.vip_copy_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.apply_for_refund).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        VipNotesActivity activity = Robolectric.buildActivity(VipNotesActivity.class).setup().get();
        Backend.await(() -> activity.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
