/*
 * Follows the user's own page from the main screen against a local backend seeded with a session,
 * optional VIP rights and one work. A finished work opens the result screen. A pending work opens
 * the creating screen, which moves on to the result by itself once the backend reports it. Each
 * test starts its own backend and tearDown stops it. The clock is advanced before every click, and
 * lists are laid out by hand so their rows exist.
 */
package com.ai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import account.AccountManager;
import backend.BackendServer;
import cn.velrevo.MainActivity;
import cn.velrevo.activity.AIDetailResultActivity;
import cn.velrevo.activity.CreatingActivity;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pops the next started activity, so each call returns a different launch.
     */
    private static String nextScreen(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void avatarOpensMyPageWithWorksFromTheBackend() throws Exception {
        server = Backend.start();
        String phone = "13800000001";
        server.sessions.put("tok", phone);
        // An active VIP right with an end time lets the page show its VIP validity line.
        server.vipRights.put(phone, new JSONObject().put("status", 1).put("endTime", 4102444800000L));
        // pending 0 marks the work as done, which is why its row opens the result screen.
        server.jobs.put("w1", new JSONObject().put("phone", phone).put("pending", 0)
                .put("request", new JSONObject().put("type", 0).put("keyWord", "lake"))
                .put("result", new JSONObject().put("id", "w1").put("text", "a calm lake")));
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("tok", phone, "Ann", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until the avatar has a click listener, since clicking earlier would do
        // nothing.
        Backend.await(() -> main.findViewById(R.id.user_portrait).hasOnClickListeners());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-run guide
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.user_portrait).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), intent.getComponent().getClassName());

        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        RecyclerView works = mine.findViewById(R.id.recyclerView);
        // The adapter holds two entries for the single stored work, which the heading counts as
        // one.
        Backend.await(() -> works.getAdapter().getItemCount() == 2
                && ((TextView) mine.findViewById(R.id.tv_vip_time_tips)).getText().toString().startsWith("VIP 有效期至"));
        assertEquals("我的作品（1）", ((TextView) mine.findViewById(R.id.tv_my_work)).getText().toString());
        assertEquals("Ann", ((TextView) mine.findViewById(R.id.tv_user_info_title)).getText().toString());

        // The height is AT_MOST 1920 and the list is laid out at its measured height, so rows are
        // created without forcing a full screen.
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        works.layout(0, 0, 1080, works.getMeasuredHeight());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("cn.velrevo.activity.AIDetailResultActivity", nextScreen(mine));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        mine.findViewById(R.id.iv_my_center_info_pwd).performClick();
        // Compared by name because the settings class is not imported here.
        assertEquals("com.ai.draw.activites.SettingActivity", nextScreen(mine));
    }

    @Test
    public void workInProgressOpensTheCreatingScreenWhichReachesTheResult() throws Exception {
        server = Backend.start();
        String phone = "13800000002";
        server.sessions.put("tok", phone);
        // pending 2 leaves the work unfinished, so its row leads to the creating screen.
        server.jobs.put("w2", new JSONObject().put("phone", phone).put("pending", 2)
                .put("request", new JSONObject().put("type", 0).put("keyWord", "lake"))
                .put("result", new JSONObject().put("id", "w2").put("text", "a calm lake")));
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("tok", phone, "Ann", false));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        RecyclerView works = mine.findViewById(R.id.recyclerView);
        Backend.await(() -> works.getAdapter().getItemCount() == 2);
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        works.layout(0, 0, 1080, works.getMeasuredHeight());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek waits without consuming the intent, which getNextStartedActivity then takes.
        Backend.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(CreatingActivity.class.getName(), intent.getComponent().getClassName());

        CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, intent).setup().get();
        // The creating screen stays open while it waits for the result.
        assertFalse(creating.isFinishing());
        Backend.await(() -> shadowOf(creating).peekNextStartedActivity() != null);
        assertEquals(AIDetailResultActivity.class.getName(), nextScreen(creating));
    }
}
