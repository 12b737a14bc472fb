/*
 * Opens the work detail screen for a saved record and checks what it shows and how its buttons
 * behave. Each test builds the screen through open, which first signs in a user named Ann so the
 * author line can be checked. It passes the record as an intent extra and idles the main looper so
 * posted work has run. Text works show their description and emoji works show a row instead. The
 * share button opens the share sheet, and saving without permission leads to the permission
 * screen.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.record.AiDrawRecord;
import app.taldetro.picker.ShareDialogFragment;
import com.ai.camera.lite.permission.activity.PermissionActivity;
import com.calvonix.bzdialects.R;
import com.gyf.immersionbar.ImmersionBar;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    /**
     * type picks the kind of work, 0 for text and 1 for emoji as the tests use it, and content is
     * its body.
     */
    private WorkDetailActivity open(int type, String content) {
        account.AccountManager.save(RuntimeEnvironment.getApplication(), new user.UserInfo("t", "1", "Ann", false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class)
                .putExtra("intentKeyResult", new AiDrawRecord(type, content, new AiDrawRecord.Picture(null), null, null));
        WorkDetailActivity activity = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTextAndEmojiWorksWithTheirAuthor() {
        WorkDetailActivity text = open(0, "a calm lake");
        TextView description = text.findViewById(R.id.description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("a calm lake", description.getText().toString());
        assertEquals("@ Ann", ((TextView) text.findViewById(R.id.author)).getText().toString());

        WorkDetailActivity emoji = open(1, "😀 🐱👍🏽");
        RecyclerView row = emoji.findViewById(R.id.recycler_view);
        // Three items for this content means the space is not counted and the emoji with a
        // skin-tone modifier counts as one.
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) emoji.findViewById(R.id.description)).getVisibility());
    }

    @Test
    public void shareOpensTheSheetAndSaveAsksForPermission() {
        WorkDetailActivity activity = open(0, "a calm lake");
        activity.findViewById(R.id.action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("ShareFriendsFragmentTag");
        assertEquals(ShareDialogFragment.class, sheet.getClass());

        // No storage permission is granted in this test, so saving opens the permission screen.
        activity.findViewById(R.id.save).performClick();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void shareButtonSitsItsLayoutMarginAboveTheStatusBarHeight() {
        WorkDetailActivity activity = open(0, "a calm lake");
        View button = activity.findViewById(R.id.action_btn);
        // At xxhdpi the layout's 24 dp become 72 pixels on top of the status bar height.
        assertEquals(ImmersionBar.getStatusBarHeight(activity) + 24 * 3,
                ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).bottomMargin);
    }
}
