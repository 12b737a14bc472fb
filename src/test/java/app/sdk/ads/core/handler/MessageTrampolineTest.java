/*
 * Shows an ad message as a notification through AdRegistry and follows its content intent. That
 * intent must open BaseActivity, which finishes at once and starts an ACTION_VIEW intent for the
 * ad's URL.
 */
package app.sdk.ads.core.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;
import app.sdk.ads.core.AdRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTrampolineTest {

    @Test
    public void aMessageShownAndClickedBuildsItsIntentsThroughTheTrampoline() {
        Application app = RuntimeEnvironment.getApplication();
        Emoji.setInfo(null);
        StringDecoder ad = new StringDecoder();
        ad.setTitle("New styles");
        ad.setUrl("bzdialects://works/7");
        // show must report success; the first posted notification is then read back from the
        // notification manager's shadow.
        assertTrue(AdRegistry.show(app, ad, new TaldetroInfo()));

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // getSavedIntent gives the intent inside the PendingIntent, and it targets the trampoline
        // rather than the final screen.
        Intent show = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(BaseActivity.class.getName(), show.getComponent().getClassName());

        // Running the trampoline to resume with that intent must both finish it and start a view
        // intent whose data is exactly the ad URL.
        BaseActivity trampoline = Robolectric.buildActivity(BaseActivity.class, show).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent click = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals(Uri.parse("bzdialects://works/7"), click.getData());
    }
}
