/*
 * Checks the screen that renders a work into a shareable JPEG and returns its path, and also the
 * emoji page used for such works. build starts the screen with the record and author name and
 * gives the main looper a second to finish rendering. It then requires the screen to have finished
 * so its result can be read. The emoji test adds a page and then detaches it, and checks that its
 * view model is left without observers.
 */
package cn.velrevo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.time.Duration;

import app.core.record.AiDrawRecord;
import app.taldetro.picker.EmojiPickerFragment;
import common.core.share.ShareWallpaperData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuildShareWallpaperActivityTest {

    private ShadowActivity build(AiDrawRecord record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildShareWallpaperActivity.class)
                .putExtra("intentKeyShareInfo", new ShareWallpaperData(record, "Ann"));
        BuildShareWallpaperActivity activity =
                Robolectric.buildActivity(BuildShareWallpaperActivity.class, intent).setup().get();
        // Idling for one second lets delayed posted tasks run; the screen must have finished
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void textWorkAndCoupletBecomeJpegs() throws Exception {
        ShadowActivity text = build(new AiDrawRecord(0, "a calm lake", null, null, new AiDrawRecord.Work("1", null)));
        assertEquals(Activity.RESULT_OK, text.getResultCode());
        String path = text.getResultIntent().getStringExtra("intentKeyOutFilePath");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(2, in.read(head));
        }
        // Bytes are signed, so each is masked with 0xFF before shifting. A JPEG head of 0xFF 0xD8
        // gives 0xFFD8; without the mask the first byte would sign-extend to -1.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));

        ShadowActivity couplet = build(new AiDrawRecord(3, "", new AiDrawRecord.Picture("fu"),
                new AiDrawRecord.Lines("天增岁月", "春满乾坤", "春满人间"), new AiDrawRecord.Work("2", null)));
        assertEquals(Activity.RESULT_OK, couplet.getResultCode());
        assertTrue(couplet.getResultIntent().getStringExtra("intentKeyOutFilePath").endsWith(".jpg"));
    }

    @Test
    public void emojiWorkPageLeavesNoObserverWithItsDestroyedView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmojiPickerFragment page = (EmojiPickerFragment) EmojiPickerFragment.companion.newInstance(false,
                new ShareWallpaperData(new AiDrawRecord(1, "\uD83D\uDE00", null, null, new AiDrawRecord.Work("1", null)), "Ann"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Detaching destroys the page's view, so observers tied to the view's lifecycle must be
        // gone afterwards.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        assertFalse(page.viewModel.getData().hasObservers());
    }
}
