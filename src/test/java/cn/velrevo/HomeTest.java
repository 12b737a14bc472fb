package cn.velrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String VIP_PAGE = "app.core.feature.vip.VipActivity";
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static MainActivity home() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_item_text)).getText().toString();
    }

    @Test
    public void splashOpensHomeWithTagsAndPictures() throws Exception {
        server = Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        Backend.await(() -> tabs.getTabCount() == 3);
        assertEquals("Scenery", tab(main, 0));
        Backend.await(() -> {
            RecyclerView list = main.findViewById(R.id.tag_picture_list);
            return list != null && list.getAdapter().getItemCount() > BackendServer.PAGE_SIZE;
        });
        assertEquals(View.GONE, main.findViewById(R.id.error_root).getVisibility());

        // The lock-screen title stores the time it was opened and opens the share sheet.
        main.findViewById(R.id.myTitleView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.core.util.CacheConfig.getString(main, "lockscreenTime").matches("\\d\\d:\\d\\d"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment") != null);
    }

    @Test
    public void homeWithoutBackendShowsPlaceholdersThenRefreshLoadsTags() throws Exception {
        server = Backend.start();
        server.stop();
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        Backend.await(() -> tabs.getTabCount() == 11);
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_root).getVisibility());

        server = Backend.start();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.refresh_btn).performClick();
        Backend.await(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.error_root).getVisibility());
    }

    @Test
    public void firstRunGuideShownOnce() throws Exception {
        server = Backend.start();
        MainActivity first = home();
        ShadowActivity.IntentForResult guide = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(VIP_PAGE, guide.intent.getComponent().getClassName());
        assertEquals(1001, guide.requestCode);
        shadowOf(first).getNextStartedActivity();

        MainActivity again = home();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
