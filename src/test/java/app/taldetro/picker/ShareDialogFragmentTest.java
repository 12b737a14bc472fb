/*
 * Tests ShareDialogFragment end to end, both opened from an AI result screen and shown directly in
 * the wallpaper style. Each channel tap starts a builder activity for result; the helpers run that
 * builder, hand its result back to the host, and let the test check toasts, the bytes saved to the
 * gallery and the share chooser. Native graphics mode makes bitmaps really draw and compress.
 * await pumps the main looper with short real sleeps so background work can finish, and tap lays
 * the channel grid out before clicking so its view holders exist.
 */
package app.taldetro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.velrevo.activity.AIDetailResultActivity;
import cn.velrevo.share.BuildShareWallpaperActivity;
import com.ai.camera.lite.permission.activity.PermissionActivity;
import app.core.record.AiDrawRecord;
import cn.velrevo.activity.BuildSharePictureActivity;
import com.calvonix.bzdialects.R;
import com.youth.banner.Banner;
import common.core.share.ShareEntity;
import common.core.share.ShareType;
import common.core.ui.utils.ShareStyle;
import core.common.ai.bean.AiResultBean;
import core.common.model.CreateAiBean;
import lib.common.detail.AIDetailParams;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogFragmentTest {

    /**
     * Runs at most 100 rounds, each moving the main looper on one second and sleeping 25 ms for
     * other threads, so it gives up after about 2.5 s of real time. It never fails on its own, so
     * callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(25);
        }
    }

    /** Taps one of the sheet's share channels. */
    public static void tap(ShareDialogFragment sheet, int position) {
        RecyclerView grid = sheet.requireView().findViewById(R.id.grid_view);
        // A fragment's views have no size until measured. Without this layout pass the grid
        // creates no view holders and findViewHolderForAdapterPosition returns null.
        grid.measure(1080, 1000);
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the builder the sheet started on its host and hands the result to the host; waits for a toast if asked. */
    public static void build(Activity host, Class<? extends Activity> builder, int requestCode, boolean waitToast)
            throws Exception {
        // Takes the host's next start-for-result, checks its target class and request code, and
        // runs that activity until it finishes itself.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(builder.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        Activity built = Robolectric.buildActivity(builder, started.intent).setup().get();
        await(built::isFinishing);
        // Counting toasts before the result is delivered lets the last wait see a new toast even
        // when its text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // FileProvider keeps its roots in a static cache, while each test has a data directory of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The builder's own result code and result intent reach the host the way onActivityResult
        // would receive them.
        shadowOf(host).receiveResult(started.intent, shadowOf(built).getResultCode(), shadowOf(built).getResultIntent());
        // When waitToast is false the condition is true at once, so there is no wait.
        await(() -> !waitToast || ShadowToast.shownToastCount() > toasts);
    }

    /** The system's media store: takes the inserted image's row. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        /**
         * Every update reports one changed row.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        /**
         * Every insert answers with row 7, the URI the test registers an output stream for, so
         * bytes written to the new image land in the test's buffer.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 7); }
    }

    /** Opens a creation's result screen and, through one of its buttons, the share sheet. */
    private static ShareDialogFragment openSheet(int type, String url, String text, int button) {
        // The result text must appear on the screen. After the button is clicked and the main
        // looper runs the fragment transaction, the sheet must exist under the tag
        // ShareFriendsFragmentTag and show the AI share title.
        AiResultBean result = new AiResultBean();
        result.url = url;
        result.text = text;
        AIDetailResultActivity screen = Robolectric.buildActivity(AIDetailResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIDetailResultActivity.class)
                        .putExtra("extra_params", new AIDetailParams(type, new CreateAiBean(), result, "cat", null)))
                .setup().get();
        assertEquals(text, ((TextView) screen.findViewById(R.id.tv_result_text)).getText().toString());
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment sheet =
                (ShareDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShareFriendsFragmentTag");
        assertEquals(screen.getString(R.string.share_ai_title),
                ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());
        return sheet;
    }

    @Test
    public void resultScreenSharesAndSavesThroughTheSheet() throws Exception {
        // For a text result, the sheet shows the text as its description.
        ShareDialogFragment text = openSheet(ShareType.TEXT, null, "a calm lake", R.id.btn_result_share);
        assertEquals("a calm lake", ((TextView) text.requireView().findViewById(R.id.description)).getText().toString());

        // The provider is registered under the "media" authority before the save flow needs it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A model result, even with a path that does not exist, must show the switch_model
        // control.
        ShareDialogFragment sheet = openSheet(ShareType.MODEL, "/no/such/result.png", "cat", R.id.btn_result_save);
        Activity host = sheet.requireActivity();
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.switch_model).getVisibility());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(host.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), gallery);
        // Without storage permission, channel 2 only starts PermissionActivity. After the grant,
        // the same tap starts the builder with request code 1000 and ends with the saved toast. A
        // JPEG's first byte is 0xFF, so the gallery stream received image data.
        tap(sheet, 2);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(sheet, 2);
        build(host, BuildShareWallpaperActivity.class, 1000, true);
        assertEquals(host.getString(R.string.share_saved), ShadowToast.getTextOfLatestToast());
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);

        // Channel 0 uses request code 1001 and must end with the not-installed toast.
        tap(sheet, 0);
        build(host, BuildShareWallpaperActivity.class, 1001, true);
        assertEquals(host.getString(R.string.share_wechat_not_installed), ShadowToast.getTextOfLatestToast());

        // Channel 3 shows no toast. It starts a chooser whose wrapped intent carries an
        // EXTRA_STREAM.
        tap(sheet, 3);
        build(host, BuildShareWallpaperActivity.class, 1001, false);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The background the wallpaper sheet's next share or save builds the picture on. */
    private static int builtBackground(Activity host) {
        // Fails if no builder was started. Otherwise returns the cover drawable id from the
        // builder's intent, or 0 if the extra is missing.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(BuildSharePictureActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent.getIntExtra("intentKeyCover", 0);
    }

    @Test
    public void wallpaperSheetBuildsOnTheShownBackgroundUnlessItsLastPictureIsThere() throws Exception {
        // ShareStyle.style is static. It is set to 3 only while the sheet is shown and set back to
        // 1 in finally, so later tests see style 1 even if showing throws.
        Field style = ShareStyle.class.getDeclaredField("style");
        style.setAccessible(true);
        style.setInt(null, 3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialogFragment sheet = ShareDialogFragment.Companion.newInstance(false, false,
                new ShareEntity(new AiDrawRecord(2, "", new AiDrawRecord.Picture(null), null, null), "Ann"));
        try {
            sheet.show(host.getSupportFragmentManager(), "sheet");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            style.setInt(null, 1);
        }
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The third style opens on the third background, and that is the one built.
        tap(sheet, 0);
        assertEquals(R.drawable.share_bg_third, builtBackground(host));
        // A build that brought back no path is built again.
        sheet.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        tap(sheet, 0);
        assertEquals(R.drawable.share_bg_third, builtBackground(host));
        // Writes a real 2×2 JPEG to the cache file and returns its path as the build output for
        // request code 1001.
        File picture = new File(host.getCacheDir(), "sharePictureTemp.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent built = new Intent().putExtra(ShareDialogFragment.INTENT_KEY_OUT_FILE_PATH, picture.getPath());
        sheet.onActivityResult(1001, Activity.RESULT_OK, built);
        // Saving on the first background puts its picture in that file; sharing on the third builds the third again.
        ViewPager2 pager = ((Banner<?, ?>) sheet.requireView().findViewById(R.id.banner_view)).getViewPager2();
        // With smoothScroll false the pager moves at once, so the tap right after it sees the new
        // page.
        pager.setCurrentItem(0, false);
        tap(sheet, 2);
        assertEquals(R.drawable.share_bg_first, builtBackground(host));
        // The same output path comes back for the save's request code 1000.
        sheet.onActivityResult(1000, Activity.RESULT_OK, built);
        pager.setCurrentItem(2, false);
        tap(sheet, 0);
        assertEquals(R.drawable.share_bg_third, builtBackground(host));
    }
}
