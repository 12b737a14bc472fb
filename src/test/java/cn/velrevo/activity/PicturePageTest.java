/*
 * Drives the picture flow end to end under Robolectric at xxhdpi against a local backend. A
 * picture in the main screen's list opens the preview page. The test then exercises the page's
 * download button, share sheet and wallpaper button in that order. Storage permission and the
 * media provider are set up only after the first download has been refused, so the test sees both
 * outcomes.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;
import com.gyf.immersionbar.ImmersionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.taldetro.picker.ShareDialogFragment;
import app.taldetro.picker.ShareDialogFragmentTest;
import backend.BackendServer;
import cn.velrevo.MainActivity;
import com.ai.camera.lite.permission.activity.PermissionActivity;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePageTest {
    /**
     * Started inside the test and stopped in tearDown, so each run gets its own backend.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Moves the emulated clock a second ahead before every click, so consecutive clicks in a test
     * are never zero milliseconds apart.
     */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pictureOpensFullScreenWithDownloadShareAndWallpaper() throws Exception {
        server = Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills asynchronously from the backend; waiting for more than one item makes
        // sure a first child exists to click.
        Backend.await(() -> {
            RecyclerView list = main.findViewById(R.id.tag_picture_list);
            return list != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = main.findViewById(R.id.tag_picture_list);
        // Robolectric does not lay out views on its own, so the list is measured and laid out at
        // 1080 by 1920 pixels to create its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Drains every activity started so far, so the next intent read is the one the click
        // launches.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-run guide
        }
        click(list.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), intent.getComponent().getClassName());

        PreviewPictureActivity page = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
        // At xxhdpi one dp is three pixels, so the expected margin is the status bar height plus
        // 48.
        assertEquals(ImmersionBar.getStatusBarHeight(page) + 16 * 3, // the layout's 16dp, scaled once
                ((ViewGroup.MarginLayoutParams) page.findViewById(R.id.set_wallpaper).getLayoutParams()).bottomMargin);
        click(page.findViewById(R.id.tv_down));
        // No storage permission has been granted yet, so the first download tap only opens the
        // permission screen.
        assertEquals(PermissionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ShareDialogFragmentTest.MediaStoreProvider.class, "media");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Captures whatever is written to the media entry with id 7, the row the save is expected
        // to create.
        shadowOf(page.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), gallery);
        click(page.findViewById(R.id.tv_down));
        Backend.await(() -> page.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // A JPEG begins with the byte 0xFF, so this first byte shows that image data reached the
        // gallery.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);

        click(page.findViewById(R.id.tvHasGuide));
        // Runs the posted fragment transaction so the sheet exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a child of the page's first fragment and is found by its tag.
        ShareDialogFragment sheet = (ShareDialogFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ShareFriendsFragmentTag");
        // The builders' results reach the sheet through the page: save stores the built JPEG, more shares it.
        gallery.reset();
        ShareDialogFragmentTest.tap(sheet, 2);
        ShareDialogFragmentTest.build(page, BuildSharePictureActivity.class, 1000, true);
        assertEquals(page.getString(R.string.share_saved), ShadowToast.getTextOfLatestToast());
        // Because the stream was reset, this first byte comes from the share save and not from the
        // earlier download.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);
        ShareDialogFragmentTest.tap(sheet, 3);
        ShareDialogFragmentTest.build(page, BuildSharePictureActivity.class, 1001, false);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which must carry the image as its stream extra.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        click(page.findViewById(R.id.set_wallpaper));
        Backend.await(() -> page.getString(R.string.wallpaper_set).equals(ShadowToast.getTextOfLatestToast()));
        // The shadow wallpaper manager keeps the bitmap set for the system screen, so a non-null
        // value shows the wallpaper was applied.
        assertNotNull(shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
