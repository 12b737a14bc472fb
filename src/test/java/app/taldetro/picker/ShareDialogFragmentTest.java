package app.taldetro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.core.record.AiDrawRecord;
import cn.velrevo.share.BuildShareWallpaperActivity;
import com.ai.camera.lite.permission.activity.PermissionActivity;
import com.calvonix.bzdialects.R;
import common.core.share.ShareEntity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogFragmentTest {
    private AppCompatActivity host;
    private ShareDialogFragment sheet;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int position) {
        RecyclerView grid = sheet.requireView().findViewById(R.id.grid_view);
        grid.measure(1080, 1000);
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the builder the sheet started and hands its result back to the sheet. */
    private void build(int requestCode, boolean waitToast) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BuildShareWallpaperActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        BuildShareWallpaperActivity builder =
                Robolectric.buildActivity(BuildShareWallpaperActivity.class, started.intent).setup().get();
        idle();
        ShadowActivity result = shadowOf(builder);
        int toasts = ShadowToast.shownToastCount();
        sheet.onActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == toasts && waitToast; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The system's media store: takes the inserted image's row. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 7); }
    }

    @Test
    public void sharesATextWork() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(host.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), gallery);
        AiDrawRecord work = new AiDrawRecord(0, "a calm lake", new AiDrawRecord.Picture(null), null,
                new AiDrawRecord.Work("2", null));
        sheet = ShareDialogFragment.Companion.newInstance(true, false, new ShareEntity(work, "Ann"));
        sheet.show(host.getSupportFragmentManager(), "share");
        idle();
        assertEquals(host.getString(R.string.share_ai_title),
                ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());
        assertEquals("a calm lake", ((TextView) sheet.requireView().findViewById(R.id.description)).getText().toString());

        tap(2);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(2);
        build(1000, true);
        assertEquals(host.getString(R.string.share_saved), ShadowToast.getTextOfLatestToast());
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);

        tap(0);
        build(1001, true);
        assertEquals(host.getString(R.string.share_wechat_not_installed), ShadowToast.getTextOfLatestToast());

        tap(3);
        build(1001, false);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
