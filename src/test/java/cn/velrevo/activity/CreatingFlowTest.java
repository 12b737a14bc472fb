/*
 * Robolectric tests for CreatingActivity, which submits a creation job to the backend and then
 * starts AIDetailResultActivity; the file also tests the picture-error screen and the rotating
 * tips helper. startCreating sets a static background bitmap first, then passes type 1, an empty
 * CreateAiBean and the keyword "cat" as extras. Sign-in is imitated by listing token-1 as a server
 * session and saving the matching local user. Without it, CreatingActivity sends the user to
 * ThirdLoginActivity first and submits nothing until a login result comes back.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Editable;
import android.widget.TextView;

import com.calvonix.bzdialects.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import account.AccountManager;
import app.core.widget.SimpleTextWatcher;
import app.newyear.couplet.Emoji;
import cn.velrevo.view.RetryAutoVerticalScrollTextView;
import cn.sybetro.account.login.ThirdLoginActivity;
import core.common.model.CreateAiBean;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class CreatingFlowTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private void signIn() {
        backend.server.sessions.put("token-1", "13800138000");
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("token-1", "13800138000", "n", false));
    }

    private CreatingActivity startCreating() {
        // The bitmap is handed over through a companion setter and not the intent, so it must be
        // set before the activity is built.
        CreatingActivity.Companion.setBackgroundBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatingActivity.class)
                .putExtra("extra_type", 1).putExtra("extra_arg1", new CreateAiBean()).putExtra("extra_key_word", "cat");
        return Robolectric.buildActivity(CreatingActivity.class, intent).setup().get();
    }

    @Test
    public void signedInJobRunsToItsResultScreen() throws Exception {
        signIn();
        CreatingActivity activity = startCreating();
        // peekNextStartedActivity does not use up the intent, so the next line can still take it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDetailResultActivity.class.getName(), next.getComponent().getClassName());
        // The progress text must show full completion by the time the result screen is started.
        assertEquals("100.0%", ((TextView) activity.findViewById(R.id.creatingProgressView)).getText().toString());
        assertTrue(activity.isFinishing());
        // Exactly one job reached the server.
        assertEquals(1, backend.server.jobs.size());
    }

    @Test
    public void notSignedInGoesToLoginFirstThenContinuesOnceSignedIn() throws Exception {
        CreatingActivity activity = startCreating();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), login.getComponent().getClassName());
        // Nothing is sent to the server while no user is signed in.
        assertTrue(backend.server.jobs.isEmpty());
        ThirdLoginActivity chooser = Robolectric.buildActivity(ThirdLoginActivity.class, login).setup().get();
        chooser.findViewById(R.id.btn_phone_login).performClick();
        Intent phone = shadowOf(chooser).getNextStartedActivity();
        // The user is saved as signed in before the phone screen's result is delivered.
        signIn();
        // Even a RESULT_CANCELED from the phone screen must make the chooser finish.
        shadowOf(chooser).receiveResult(phone, Activity.RESULT_CANCELED, null);
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are handed to CreatingActivity by hand; it must then go on and create.
        shadowOf(activity).receiveResult(login, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AIDetailResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backendErrorToastsAndFinishes() throws Exception {
        signIn();
        // Set as createError, this message must be shown as a toast before the activity finishes.
        backend.server.createError = "busy";
        CreatingActivity activity = startCreating();
        Backend.await(activity::isFinishing);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorScreenClosesWithOk() {
        MinePictureCreateErrorActivity activity = Robolectric.buildActivity(MinePictureCreateErrorActivity.class).setup().get();
        activity.findViewById(R.id.tv_create_picture_error_sub).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void tipsStoppedAndStartedAgainRunOneLoop() {
        RetryAutoVerticalScrollTextView view = new RetryAutoVerticalScrollTextView(RuntimeEnvironment.getApplication(), null);
        StringBuilder shown = new StringBuilder();
        // viewList holds the text views the widget rotates through; each watcher appends every
        // text it is given, so shown records the sequence across all lines.
        for (TextView line : view.viewList) {
            line.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {
                    shown.append(text);
                }
            });
        }
        Emoji tips = new Emoji(view, Arrays.asList("a", "b", "c"));
        tips.start();
        shadowOf(Looper.getMainLooper()).idle();
        tips.stop();
        tips.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Exactly "bca" holds only if stop cancelled the first loop's pending steps; a second loop
        // still running would add extra letters within the three seconds.
        assertEquals("bca", shown.toString());
    }
}
