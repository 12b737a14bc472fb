// Stand-in for the message/ad SDK's intent builder (the SDK's core is not served). The show intent opens the SDK's
// trampoline activity with the message and is posted as a notification; the click intent opens the message's url
// (or the app when it has none). The message's code is its type.
package app.sdk.ads.core.handler.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;
import app.sdk.ads.core.handler.BaseActivity;

public final class IntentFactory {
    public static final String EXTRA_TYPE = "ad_type";
    public static final String EXTRA_TITLE = "ad_title";
    public static final String EXTRA_URL = "ad_url";
    public static final String EXTRA_EXTRA = "ad_extra";
    private static final String CHANNEL = "messages";
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private IntentFactory() {
    }

    public static Intent createShowIntent(Context context, StringDecoder ad, String title, String url, String extra) {
        Intent intent = new Intent(context, BaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TYPE, ad.getCode()).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_EXTRA, extra);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = (title + url).hashCode();
        manager.notify(id, builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title)
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, intent, FLAGS)).build());
        return intent;
    }

    public static PendingIntent createClickIntent(Context context, StringDecoder ad, TaldetroInfo info, String url,
                                                  String extra) {
        Intent intent = TextUtils.isEmpty(url)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_EXTRA, extra);
        return PendingIntent.getActivity(context, String.valueOf(url).hashCode(), intent, FLAGS);
    }
}
