/*
 * Hands off to a system screen and closes itself once that screen returns. onCreate attaches this
 * activity to ConfigHolder, then launchWallpaperPicker builds an intent whose action is a decoded
 * string. applyPickerComponent pins that intent to a single handler when several resolve. The live
 * wallpaper service component is added as an extra, and the intent is started for result with
 * request code 11. The activity finishes on its second onResume, and a non-cancelled result for
 * code 11 is also reported through EventNotifier.
 */
package com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page;

import decoder.StringDecoder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;

import java.util.List;
import java.util.Objects;

import config.ConfigHolder;

import events.EventNotifier;

public class LiveWallpaperSettingDelegateActivity extends Activity {

    /**
     * Holds the static launcher, so callers need no instance of the activity.
     */
    public static final Companion companion = new Companion();

    public static String extraText = "";

    /**
     * Lets onResume tell the resume right after onCreate from the resume that follows the launched
     * screen closing.
     */
    public boolean firstResume = true;

    public static final class Companion {
        public Companion() {}

        /** Starts this activity, adding FLAG_ACTIVITY_NEW_TASK when the context is not an activity. */
        public final void startActivity(Context context, String error) {
            Intent intent = new Intent(context, LiveWallpaperSettingDelegateActivity.class);
            // A non-activity context such as the application has no task of its own, so Android
            // requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // Pins the intent to one matching activity when several can handle it.
    public final void applyPickerComponent(Intent settings) {
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(settings, 0);
        // With zero or one match the intent is left as it is, and the system resolves it as usual.
        if (matches.size() > 1) {
            for (ResolveInfo match : matches) {
                // A match is used only when both its class name and its package name equal the
                // decoded strings; any other match falls through the empty branch to the next one.
                if (!Objects.equals(match.activityInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{})) || !Objects.equals(match.activityInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                } else if (match != null) {
                    ActivityInfo activityInfo = match.activityInfo;
                    // setClassName makes the intent explicit, so the first qualifying match wins
                    // and no chooser is shown.
                    settings.setClassName(activityInfo.packageName, activityInfo.name);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the request code used in launchWallpaperPicker; any result code other than
        // RESULT_CANCELED counts, not only RESULT_OK.
        if (requestCode == 11 && resultCode != RESULT_CANCELED) {
            // Reports a result that was not cancelled.
            EventNotifier.notifyChanged(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the launch, because wallpaperComponent reads ConfigHolder.isEnabled
        // while the intent is being built.
        ConfigHolder.INSTANCE.attach(this);
        launchWallpaperPicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: onCreate launches the screen, and the first onResume clears the flag. After the
        // screen closes, onActivityResult runs, then onResume runs again and finishes the
        // activity.
        if (firstResume) {
            firstResume = false; // skip the first onResume (picker hasn't shown yet)
        } else {
            finish(); // second onResume means the picker dismissed
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Starts the settings intent for a result; finishes if it cannot be started.
    public void launchWallpaperPicker() {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The component is pinned before the extra is added; both change only the intent, so
            // this order has no side effects.
            applyPickerComponent(intent);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), wallpaperComponent());
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, 11);
            // Passing 0 for both animations removes the transition, so this activity, which sets
            // no content view, is not seen sliding in.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            // Any failure, for example no activity handling the action, closes the activity right
            // away, since no result or resume cycle will come.
            finish();
        }
    }

    // Component of the wallpaper service passed with the intent.
    public ComponentName wallpaperComponent() {
        // Both branches return the same component; only the debug log line differs.
        if (ConfigHolder.INSTANCE.isEnabled()) {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ComponentName(this, LiveWallpaperService.class);
        }
        Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new ComponentName(this, LiveWallpaperService.class);
    }
}
