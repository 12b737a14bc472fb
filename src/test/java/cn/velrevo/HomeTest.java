/*
 * Robolectric tests for the splash and home screens: the move from splash to MainActivity, the tag
 * tabs and picture list loaded from a BackendServer, the fallback placeholders and refresh when no
 * backend answers, the first-run guide that appears once, and a recycled picture cell. Each test
 * that needs a backend starts its own server and keeps it in the server field, so tearDown stops
 * it even when an assert fails. Home screens are built through home(), which first moves the
 * shadow clock on. The small helpers read a tab's label, find the word laid over a header button,
 * and deliver a real touch through the window.
 */
package cn.velrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import app.lockscreen.model.TaldetroInfo;
import app.lockscreen.util.AiDrawRecord;

import backend.BackendServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Compared as a string with the class name of the component in the started intent.
     */
    private static final String VIP_PAGE = "app.core.feature.vip.VipActivity";
    private BackendServer server;

    @After
    public void tearDown() {
        // Null when a test never started a server, as in the adapter-only test.
        if (server != null) {
            server.stop();
        }
    }

    private static MainActivity home() {
        // Moves shadow time on one second before every build, so two home screens built in one
        // test are never created at the same uptime.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The tabs use custom views, so the label comes from their tab_item_text child and not
        // from the tab's own text; getTabAt returns null for an index at or past the tab count.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_item_text)).getText().toString();
    }

    /** The word laid over a header button's placeholder art (the button's sibling in their frame). */
    private static TextView word(MainActivity main, int button) {
        // Index 1 assumes the frame holds exactly two children, the button first and the word
        // second.
        return (TextView) ((ViewGroup) main.findViewById(button).getParent()).getChildAt(1);
    }

    /** A finger's tap on the middle of a view, dispatched from the window. */
    private static void tap(MainActivity main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: for a view at (100, 40) that is 200 by 80, the tap lands
        // at (200, 80).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Going through the decor view, instead of calling performClick on the word, checks that a
        // touch on the word really reaches the button under it; the up event is stamped 50 ms
        // after the down, so it reads as a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the touch posted, so the caller can assert on its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensHomeWithTagsAndPictures() throws Exception {
        server = Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on through posted work, so nothing has been started until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The backend yields three tabs, while the placeholder set shown without a backend has
        // eleven, so the count tells which data is on screen.
        Backend.await(() -> tabs.getTabCount() == 3);
        assertEquals("Scenery", tab(main, 0));
        Backend.await(() -> {
            RecyclerView list = main.findViewById(R.id.tag_picture_list);
            // An item count above PAGE_SIZE shows that more than one page of pictures was loaded.
            return list != null && list.getAdapter().getItemCount() > BackendServer.PAGE_SIZE;
        });
        assertEquals(View.GONE, main.findViewById(R.id.error_root).getVisibility());

        // The header buttons show their words; a tap on the lock-screen word reaches its button, which stores the
        // time it was opened and opens the share sheet.
        assertEquals("创作 锁屏 VIP", word(main, R.id.titleView).getText() + " " + word(main, R.id.myTitleView).getText()
                + " " + word(main, R.id.vip).getText());
        tap(main, word(main, R.id.myTitleView));
        // The stored time must be two digits, a colon and two digits, such as "09:05".
        assertTrue(app.core.util.CacheConfig.getString(main, "lockscreenTime").matches("\\d\\d:\\d\\d"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment") != null);
    }

    @Test
    public void homeWithoutBackendShowsPlaceholdersThenRefreshLoadsTags() throws Exception {
        server = Backend.start();
        // Starting and then stopping the server leaves no backend answering, so the home screen
        // falls back to its placeholders.
        server.stop();
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        Backend.await(() -> tabs.getTabCount() == 11);
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_root).getVisibility());

        server = Backend.start();
        // The refresh click is also spaced one shadow second from the earlier build.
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
        // The guide is started for a result with request code 1001.
        assertEquals(1001, guide.requestCode);
        shadowOf(first).getNextStartedActivity();

        MainActivity again = home();
        // A second home screen starts nothing, so the first run's guide is remembered beyond the
        // first activity instance.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void placeholderPictureInAReusedCellShowsNothingOfTheEarlierPicture() {
        AiDrawRecord adapter = new AiDrawRecord();
        // The first record has id "7" and an author, and the second is the placeholder record with
        // no author; binding both into one holder imitates a recycled cell.
        adapter.addData(Arrays.asList(new TaldetroInfo("7", "", 9, 16, "Ann"), new TaldetroInfo("-1", "", 9, 16, "")));
        AiDrawRecord.ItemHolder cell = adapter.createItemViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindItem(cell, 0);
        adapter.bindItem(cell, 1);
        assertEquals(View.VISIBLE, cell.getEmptyPlaceView().getVisibility());
        // The placeholder bind must show the empty-place view and clear the author that the first
        // bind set.
        assertEquals("", cell.getAuthor().getText().toString());
    }
}
