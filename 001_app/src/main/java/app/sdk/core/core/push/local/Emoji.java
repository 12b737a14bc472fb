/*
 * Shows local notifications described by a TaldetroInfo and builds the intent that opens the app's
 * launch activity when one is tapped. handleNotification is the entry point: it reports an event
 * and then dispatches on the info's type. Type 1 loads remote images before showing. Type 2 shows
 * at once with resource icons only, and type 3 shows nothing. Both display paths pick icon and
 * channel settings per notification id from the registry, fall back to createCache, and hand
 * everything to Notifier.
 */
package app.sdk.core.core.push.local;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import app.core.common.StringCodec;
import app.sdk.core.core.EventReporter;
import app.sdk.core.core.common.AppBarScrollListener;
import app.sdk.core.core.common.TaldetroInfo;
import app.sdk.core.core.push.IconRegistry;
import app.sdk.core.core.push.NotificationIcons;
import app.sdk.core.core.push.notify.IconConfig;
import app.sdk.core.core.push.notify.Notifier;
import app.sdk.core.ui.core.ActivityRouter;
import base.config.core.AppConfig;

public class Emoji {
    // Default icon settings, used when no registered icon exists for a notification id
    public static IconConfig createCache() {
        // A new config, and on API 26+ a new channel object, is built on every call, so nothing is
        // shared between notifications that fall back here.
        IconConfig cache = new IconConfig();
        cache.smallIconRes = AppConfig.getSmallIconRes();
        // NotificationChannel exists only from API 26. On older devices the config keeps no
        // channel, and callers pass an empty id and a null channel instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cache.channelId = StringCodec.decode("");
            String title = StringCodec.decode("");
            String content = StringCodec.decode("");
            NotificationChannel channel = new NotificationChannel(cache.channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(content);
            cache.channel = channel;
        }
        return cache;
    }

    /**
     * Type 2 path: no remote images are loaded, and the large icon comes only from the config's
     * resource id.
     */
    public static void showSimpleNotification(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, String text) {
        int notifyId = info.getId();
        IconRegistry registry = NotificationIcons.getRegistry();
        IconConfig iconConfig;
        // With no registry, or no entry for this id, the defaults from createCache are used.
        if (registry != null) {
            iconConfig = registry.getIcon(notifyId);
        } else {
            iconConfig = null;
        }
        if (iconConfig == null) {
            iconConfig = createCache();
        }
        int smallIcon = iconConfig.smallIconRes;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconConfig.largeIconRes);
        String notifyTitle = info.getTitle();
        String notifyText = info.getContent();
        // A non-empty subtitle replaces the content as the body. With content "A" and subtitle "B"
        // the body is "B"; with subtitle "" it stays "A".
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            notifyText = info.getSubtitle();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = iconConfig.channelId;
            NotificationChannel channel = (NotificationChannel) iconConfig.channel;
            // The caller's title and text are not displayed; they only travel into the tap
            // intent's extras.
            Notifier.show(context, notifyId, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), channelId, channel, info.getPriority());
        } else {
            Notifier.show(context, notifyId, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), "", null, info.getPriority());
        }
    }

    /**
     * Packs the caller's title and text, the info's title, id and group, and the channel name from
     * cache into extras for the launch activity.
     */
    public static PendingIntent buildContentIntent(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, String text) {
        Intent intent = new Intent(context, ActivityRouter.getLaunchActivity());
        Bundle bundle = new Bundle();
        bundle.putString(StringCodec.decode(""), title);
        bundle.putString(StringCodec.decode(""), info.getTitle());
        bundle.putInt(StringCodec.decode(""), info.getId());
        bundle.putString(StringCodec.decode(""), info.getGroup());
        bundle.putString(StringCodec.decode(""), text);
        bundle.putString(StringCodec.decode(""), cache.getChannelName());
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
        // alongside it empties any existing task, so the launch activity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        int flag;
        // On KitKat a pending intent is cancelled and recreated. From API 31, where a mutability
        // flag is required, it is immutable. Elsewhere its extras are updated in place, so API 26
        // gets FLAG_UPDATE_CURRENT and API 31 gets FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag = PendingIntent.FLAG_IMMUTABLE;
        else{
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getActivity(context, RequestCode.generate(0), intent, flag);
    }

    // Reports the notification event and shows it according to its type
    public static boolean handleNotification(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, String text) {
        // Returns false only for a null info. Any other input returns true, even a type other than
        // 1, 2 or 3, which shows nothing.
        if (info == null) {
            return false;
        }
        // The event is reported only when notifications are allowed, but the display step below
        // still runs either way.
        if (Notifier.canNotify(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringCodec.decode(""), StringCodec.decode(""));
            bundle.putString(StringCodec.decode(""), StringCodec.decode(""));
            bundle.putString(StringCodec.decode(""), title);
            // The id goes in as a string here but as an int in the tap intent.
            bundle.putString(StringCodec.decode(""), "" + info.getId());
            bundle.putString(StringCodec.decode(""), info.getGroup());
            bundle.putString(StringCodec.decode(""), text);
            EventReporter.getInstance().report(67244405, bundle);
        }
        int type = info.getType();
        if (type == 1) {
            showByType(context, cache, info, title, text);
        } else if (type == 2) {
            showSimpleNotification(context, cache, info, title, text);
        } else if (type == 3) {
            onNothing();
        }
        return true;
    }

    // Type 3 shows nothing locally
    public static void onNothing() {

    }

    /**
     * Entry point for the image loader's callback; it forwards unchanged to
     * showBitmapNotification.
     */
    public static void showWithBitmaps(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, Bitmap picture, Bitmap largeIcon, String text) {
        showBitmapNotification(context, cache, info, title, picture, largeIcon, text);
    }

    // Loads the notification images first, then shows the notification
    public static void showByType(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, String text) {
        // Nothing is shown until the loader calls onBitmaps, and the arguments captured here are
        // used at that moment.
        BitmapLoader.load(context, info.getPictureUrl(), info.getIconUrl(), new BitmapLoader.Callback() {
            @Override
            public void onBitmaps(Bitmap picture, Bitmap largeIcon) {
                Emoji.showWithBitmaps(context, cache, info, title, picture, largeIcon, text);
            }
        });
    }

    /**
     * Shows a big-picture notification when a picture is given, otherwise a plain one, and fills
     * in a resource large icon if none was loaded.
     */
    public static void showBitmapNotification(Context context, AppBarScrollListener cache, TaldetroInfo info, String title, Bitmap picture, Bitmap largeIcon, String text) {
        String notifyTitle = info.getTitle();
        String notifyText = info.getContent();
        String subtitle = info.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            notifyText = subtitle;
        }
        IconConfig iconConfig = null;
        int notifyId = info.getId();
        IconRegistry registry = NotificationIcons.getRegistry();
        if (registry != null) {
            iconConfig = registry.getIcon(notifyId);
        }
        if (iconConfig == null) {
            iconConfig = createCache();
        }
        // The resource is decoded only when no large icon bitmap was given and the config has a
        // non-zero id. With largeIcon null and largeIconRes 0 the test is !(false || true), so it
        // is skipped and largeIcon stays null.
        if (!(largeIcon != null || iconConfig.largeIconRes == 0)) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), iconConfig.largeIconRes);
        }
        int smallIcon = iconConfig.smallIconRes;
        // A null picture, for example when none was loaded, falls back to the same plain layout as
        // type 2, still with the subtitle rule and tap intent.
        if (picture == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = iconConfig.channelId;
                NotificationChannel channel = (NotificationChannel) iconConfig.channel;
                Notifier.show(context, notifyId, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), channelId, channel, info.getPriority());
            } else {
                Notifier.show(context, notifyId, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), "", null, info.getPriority());
            }
        } else {
            // The channel is passed only on API 26+, as in the plain branch above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = iconConfig.channelId;
                NotificationChannel channel = (NotificationChannel) iconConfig.channel;
                Notifier.showWithPicture(context, notifyId, picture, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), channelId, channel, info.getPriority());
            } else {
                Notifier.showWithPicture(context, notifyId, picture, notifyTitle, notifyText, smallIcon, largeIcon, notifyTitle, buildContentIntent(context, cache, info, title, text), "", null, info.getPriority());
            }
        }
    }
}
