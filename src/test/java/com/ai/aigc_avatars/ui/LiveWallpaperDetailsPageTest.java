/*
 * Drives LiveWallpaperDetailsPage against the test backend held by the Backend.Running rule. Each
 * test opens the page with three wallpaper JSON items and then checks the pager, the download
 * button or the clear button. signIn seeds the server's account and session maps and saves a
 * matching UserInfo, so the page sees a logged-in user whose token the server knows. Tests that
 * skip it see a signed-out user. Results that arrive later are waited for with Backend.await.
 */
package com.ai.aigc_avatars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;
import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;
import com.calvonix.bzdialects.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import account.AccountManager;
import cn.sybetro.account.login.ThirdLoginActivity;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDetailsPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private void signIn() throws Exception {
        // The account, the session and the saved UserInfo share one phone and token, so the saved
        // login matches a session the server holds.
        backend.server.accounts.put("13900000010", new JSONObject().put("phone", "13900000010"));
        backend.server.sessions.put("token-w", "13900000010");
        AccountManager.save(app, new UserInfo("token-w", "13900000010", "w", false));
    }

    /** The page as the app opens it, with the JSON list of wallpapers 7, 8 and 9. */
    private LiveWallpaperDetailsPage open() throws Exception {
        ArrayList<String> items = new ArrayList<>();
        for (int id = 7; id <= 9; id++) {
            // Each item is a JSON string with an id and a file name; ids 7, 8 and 9 end up at
            // pager positions 0, 1 and 2.
            items.add(new JSONObject().put("id", id).put("fileName", "wallpaper/video/" + id + ".mp4").toString());
        }
        Intent intent = new Intent(app, LiveWallpaperDetailsPage.class)
                .putStringArrayListExtra(LiveWallpaperDetailsPage.EXTRA_PATHS, items);
        LiveWallpaperDetailsPage page = Robolectric.buildActivity(LiveWallpaperDetailsPage.class, intent).setup().get();
        // Advancing the main looper 100 ms lets work the page posted during setup run before the
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    @Test
    public void opensOnTheItemOfTheList() throws Exception {
        LiveWallpaperDetailsPage page = open();
        ViewPager2 pager = page.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        // Pager position 0 maps back to the first JSON item, whose id is 7.
        assertEquals(7, page.getCurrentItem().getId());

        // The fragment's view made anew (as on return from the back stack) shows the list once.
        page.getSupportFragmentManager().beginTransaction().detach(page.fragment).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(page.fragment).commitNow();
        assertEquals(3, ((ViewPager2) page.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }

    @Test
    public void downloadWhenSignedInAppliesTheWallpaper() throws Exception {
        signIn();
        LiveWallpaperDetailsPage page = open();
        // The storage permission the page checks (its name is hidden: the decoder stand-in gives "") was granted.
        shadowOf(app).grantPermissions(common.StringDecoder.decode(new byte[] {}, new byte[] {}));
        page.findViewById(R.id.download).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Polls until the shadow WallpaperManager holds a system bitmap, since downloading and
        // applying finish after the click returns.
        Backend.await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Exactly one video download shows the click fetched the file once.
        assertEquals(1, backend.server.videoDownloads.get());
        assertEquals(2, ShadowToast.shownToastCount()); // downloading, then applied
    }

    @Test
    public void downloadWhenSignedOutOpensLogin() throws Exception {
        LiveWallpaperDetailsPage page = open();
        page.findViewById(R.id.download).performClick();
        // With no saved login, the click starts ThirdLoginActivity instead of downloading.
        assertEquals(ThirdLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearOpensTheSettingsWithTheAppsWallpaperService() throws Exception {
        signIn();
        LiveWallpaperDetailsPage page = open();
        page.findViewById(R.id.clear).performClick();
        Backend.await(() -> { // downloaded, then the settings open a second later
            // Each poll advances the looper 500 ms so the delayed settings start can become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals(1, backend.server.videoDownloads.get());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveWallpaperSettingDelegateActivity.class.getName(), started.getComponent().getClassName());

        // The delegate is built from the captured intent; it then starts an activity for result
        // whose extra is the app's own LiveWallpaperService component.
        LiveWallpaperSettingDelegateActivity delegate =
                Robolectric.buildActivity(LiveWallpaperSettingDelegateActivity.class, started).setup().get();
        Bundle extras = shadowOf(delegate).getNextStartedActivityForResult().intent.getExtras();
        assertNotNull(extras);
        // Only the value of the first extra is compared, so the check does not depend on the
        // extra's key.
        assertEquals(new ComponentName(app, LiveWallpaperService.class), extras.get(extras.keySet().iterator().next()));
    }
}
