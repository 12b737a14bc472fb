/*
 * Wraps a finished Notification, posts it through a NotificationManager and, when asked, also
 * shows a floating Emoji view on the main thread that is dismissed after 5000 ms unless the user
 * drags it. The nested EmojiViewModel_2 gathers the title, icon, texts, sound, vibration and other
 * settings into a Notification.Builder, and on API 26+ creates a high-importance channel when the
 * chosen one does not exist yet. Its build() turns the builder into a Notification and returns a
 * new AppBarScrollListener holding that notification and the heads-up RemoteViews. The expected
 * order of calls is the setters, then build(), then notifyWith(id). The main-thread Handler is
 * shared by the show step and the dismiss timer.
 */
package app.notification.headsup.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import app.notification.headsup.floating.Emoji;
import common.util.text.StringDecoder;

public class AppBarScrollListener {

    public Context refundIcon;

    /**
     * The notification that is both posted by notifyWith and handed to each floating view.
     */
    public Notification cache;
    public NotificationManager manager;
    /**
     * The floating view now on screen, or null when none is showing; showHeadsUp replaces it and
     * its dismiss listener clears it.
     */
    public Emoji settingIcon;
    /**
     * Copied from the builder's shouldBuildHeadsUp in build(); when true, notifyWith also shows
     * the floating view.
     */
    public boolean shouldRefresh = false;

    /**
     * Bound to the main looper, so the posted show step and the dismiss timer run on the UI thread
     * whatever thread calls notifyWith.
     */
    public Handler titleStartPos = new Handler(Looper.getMainLooper());
    public RemoteViews titleView;

    /**
     * One shared instance is posted and removed each time, which lets removeCallbacks cancel a
     * pending timeout; the null check covers a view already cleared by its dismiss listener.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (settingIcon != null) {
                settingIcon.dismiss();
            }
        }
    };


    /**
     * construct method
     *
     * @param context
     * @param cache
     * @param titleView
     */
    public AppBarScrollListener(Context context, Notification cache, RemoteViews titleView) {
        // The context is kept as passed and later given to each new Emoji.
        this.refundIcon = context;
        this.cache = cache;
        this.titleView = titleView;
        // The decoded service name is looked up on the caller's context and the result is cast to
        // NotificationManager.
        manager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
    }

    /**
     * notify
     *
     * @param notificationId
     */
    public void notifyWith(int notificationId) {
        // The system notification is posted first, and the floating view follows only when
        // shouldRefresh is set.
        manager.notify(notificationId, cache);
        if (shouldRefresh) {
            // The floating view is created through the main-thread Handler rather than directly,
            // so notifyWith may be called off the UI thread.
            titleStartPos.post(new Runnable() {
                @Override
                public void run() {
                    showHeadsUp();
                }
            });
        }
    }


    /**
     * showHeadsUp
     */
    public final void showHeadsUp() {
        // The listener is cleared before recycle so the old view's dismiss callback cannot null
        // out the new view assigned just below.
        if (settingIcon != null) {
            settingIcon.setOnDismissListener(null);
            settingIcon.recycle();
            settingIcon = null;
        }
        settingIcon = new Emoji(refundIcon, titleView, cache);
        settingIcon.setOnDismissListener(new Emoji.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Canceling the timer here stops a pending timeout from later dismissing a newer
                // view shown in its place.
                settingIcon.hide();
                settingIcon = null;
                titleStartPos.removeCallbacks(dismissRunnable);
            }
        });
        settingIcon.setStateDraggingListener(new Emoji.OnStateDraggingListener() {
            @Override
            public void onStateDragging() {
                // Each drag restarts the countdown: a drag 3 s after showing moves dismissal from
                // the 5 s mark to the 8 s mark.
                titleStartPos.removeCallbacks(dismissRunnable);
                titleStartPos.postDelayed(dismissRunnable, 5000L);
            }
        });
        settingIcon.show();
        // The 5000 ms timeout starts only after show(), and later drags or a dismiss cancel it.
        titleStartPos.postDelayed(dismissRunnable, 5000L);
    }


    /**
     * EmojiViewModel_2
     */
    public static class EmojiViewModel_2 {

        public Context context;

        public RemoteViews titleText;

        /**
         * Title kept so buildHeadsUp can fill the default heads-up layout.
         */
        public CharSequence bannerList;

        /**
         * Content text kept for the same default heads-up layout.
         */
        public CharSequence contentView;

        public RemoteViews headsUpView;

        public Notification notification;

        public Notification.Builder builder;

        public final NotificationManager notificationManager;

        /**
         * When true, build() replaces the notification's contentView with titleText, which callers
         * assign directly.
         */
        public boolean useCustomContent = false;

        public RemoteViews rootView;

        /**
         * Small icon resource id; 0 means none was set, and then buildHeadsUp makes no default
         * layout.
         */
        public int noDataView;

        /**
         * When true on API 16+, build() sets bigContentView to rootView, which callers assign
         * directly.
         */
        public boolean useBigContent = false;

        public boolean shouldBuildHeadsUp = false;

        /**
         * Defaults flags; -1 marks them as not set by setDefaults, so build() may apply its own.
         */
        public int footerView = -1;

        /**
         * Priority; -1 marks it as not set by setPriority, so build() may apply its own.
         */
        public int closeView = -1;

        public AppBarScrollListener goodsList;

        /**
         * Stays empty below API 26, because only the API 26+ branch of the constructor stores an
         * id.
         */
        public String channelId = "";

        public EmojiViewModel_2(Context context, @Nullable String channelId) {
            // The application context is kept so the builder does not hold on to a shorter-lived
            // context.
            this.context = context.getApplicationContext();
            notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                // A null or empty id falls back to a decoded default id, and that channel is
                // created only when the manager does not have it yet.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = StringDecoder.decode("");
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        createChannel(channelId, StringDecoder.decode(""),
                                NotificationManager.IMPORTANCE_HIGH);
                    }
                    builder = new Notification.Builder(this.context, channelId);
                } else {
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        // A caller-supplied id that is not yet registered is created with the id
                        // also used as the visible channel name.
                        createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    }
                    builder = new Notification.Builder(this.context, channelId);
                }
                this.channelId = channelId;
            } else {
                // Below API 26 the builder is made without a channel.
                builder = new Notification.Builder(this.context);
            }
        }

        /**
         * createChannel
         *
         * @param channelId
         * @param channelName
         * @param importance
         */
        @TargetApi(Build.VERSION_CODES.O)
        public final void createChannel(String channelId, String channelName, int importance) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    importance);
            notificationManager.createNotificationChannel(channel);
        }

        /**
         * set title
         *
         * @param title title
         * @return
         */
        public EmojiViewModel_2 setTitle(CharSequence title) {
            bannerList = title;
            builder.setContentTitle(title);
            return this;
        }

        /**
         * set smallIcon
         *
         * @param smallIcon icon
         * @return
         */
        public EmojiViewModel_2 setSmallIcon(int smallIcon) {
            noDataView = smallIcon;
            builder.setSmallIcon(smallIcon);
            return this;
        }

        /**
         * set subText
         *
         * @param subtext subtext
         * @return
         */
        public EmojiViewModel_2 setSubText(CharSequence subtext) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setSubText(subtext);
            } else {
                builder.setContentInfo(subtext);
            }
            return this;
        }

        /**
         * set sound
         *
         * @param sound sound
         * @return
         */
        public EmojiViewModel_2 setSound(Uri sound) {
            // On API 26+ with a known channel, the sound is set on the channel object and the
            // channel is registered again; otherwise it goes to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
            } else {
                builder.setSound(sound);
            }
            return this;
        }

        /**
         * set vibrate
         *
         * @param vibrate vibrate
         * @return
         */
        public EmojiViewModel_2 setVibrate(long[] vibrate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !TextUtils.isEmpty(getChannelId())) {
                // Same route as setSound: the pattern goes onto the fetched channel when there is
                // one, and to the builder below API 26 or without a channel id.
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setVibrationPattern(vibrate);
                    notificationManager.createNotificationChannel(channel);
                }
            } else {
                builder.setVibrate(vibrate);
            }
            return this;
        }

        /**
         * set contentIntent
         *
         * @param intent
         * @return
         */
        public EmojiViewModel_2 setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /**
         * set deleteIntent
         *
         * @param deleteIntent
         * @return
         */
        public EmojiViewModel_2 setDeleteIntent(PendingIntent deleteIntent) {
            builder.setDeleteIntent(deleteIntent);
            return this;
        }

        /**
         * set contentText
         *
         * @param contentText
         * @return
         */
        public EmojiViewModel_2 setContentText(CharSequence contentText) {
            contentView = contentText;
            builder.setContentText(contentText);
            return this;
        }

        /**
         * set when
         *
         * @param when
         * @return
         */
        public EmojiViewModel_2 setWhen(long when) {
            // On API 24+ the timestamp has to be switched on explicitly before the value given
            // here is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setShowWhen(true);
            }
            builder.setWhen(when);
            return this;
        }

        /**
         * set defaults
         *
         * @param icon
         * @return
         */
        public EmojiViewModel_2 setDefaults(int icon) {
            footerView = icon;
            builder.setDefaults(icon);
            return this;
        }

        /**
         * set progress
         *
         * @param max           max
         * @param progress      progress
         * @param indeterminate indeterminate
         * @return
         */
        public EmojiViewModel_2 setProgress(int max, int progress, boolean indeterminate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder.setProgress(max, progress, indeterminate);
            }
            return this;
        }

        /**
         * set ongoing
         *
         * @param ongoing
         * @return
         */
        public EmojiViewModel_2 setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /**
         * set setPriority
         *
         * @param pri
         * @return
         */
        @Deprecated
        public EmojiViewModel_2 setPriority(int pri) {
            closeView = pri;
            builder.setPriority(pri);
            return this;
        }

        /**
         * set OnlyAlertOnce
         *
         * @param onlyAlertOnce
         * @return
         */
        public EmojiViewModel_2 setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /**
         * set GroupKey
         *
         * @param groupKey
         * @return
         */
        public EmojiViewModel_2 setGroup(String groupKey) {
            // API 20 is the level this code requires before it applies group keys; below it the
            // key is dropped.
            if (Build.VERSION.SDK_INT >= 20) {
                builder.setGroup(groupKey);
            }
            return this;
        }

        /**
         * set headsUpView
         *
         * @param headsUpView
         * @return
         */
        public EmojiViewModel_2 setCustomHeadsUp(RemoteViews headsUpView) {
            this.headsUpView = headsUpView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Below API 26 the view is only stored; build() later assigns it to
                // headsUpContentView on API 21+.
                builder.setCustomHeadsUpContentView(headsUpView);
            }
            return this;
        }

        /**
         * getChannelId
         *
         * @return
         */
        public String getChannelId() {
            // After build() on API 26+ the id comes from the built notification; before that the
            // stored field is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification != null) {
                return notification.getChannelId();
            }
            return channelId;
        }

        /**
         * build method
         *
         * @return
         */
        public AppBarScrollListener build() {
            // Only from API 21 to 25: an unset priority becomes 1 (PRIORITY_HIGH) and unset
            // defaults become -1 (DEFAULT_ALL), which raises the chance of a system heads-up when
            // no channel importance applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (closeView == -1) {
                    builder.setPriority(1);
                }
                if (footerView == -1) {
                    builder.setDefaults(-1);
                }
            }
            notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21+ takes the custom heads-up view directly, while older versions build a
                // default one only when shouldBuildHeadsUp is true.
                notification.headsUpContentView = headsUpView;
            } else {
                if (shouldBuildHeadsUp) {
                    buildHeadsUp();
                }
            }
            if (useCustomContent) {
                notification.contentView = titleText;
            }
            if (useBigContent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = rootView;
            }
            // Each build() makes a fresh wrapper, so earlier wrappers keep their own notification
            // and floating view.
            goodsList = new AppBarScrollListener(context, notification, headsUpView);
            goodsList.shouldRefresh = shouldBuildHeadsUp;
            return goodsList;
        }

        /**
         * buildHeadsUp method
         */
        public final void buildHeadsUp() {
            // A default heads-up is made only when no custom view was given and a small icon is
            // set; it fills the layout with the stored icon, title and text.
            if (headsUpView == null) {
                if (noDataView != 0) {
                    RemoteViews v = new RemoteViews(context.getPackageName(),
                            R.layout.notification_default_head_up);
                    v.setImageViewResource(R.id.img_icon_hide, noDataView);
                    v.setTextViewText(R.id.tv_title_normal, bannerList);
                    v.setTextViewText(R.id.tv_content_normal, contentView);
                    setCustomHeadsUp(v);
                }
            }
        }

        /**
         * get notification
         *
         * @return
         */
        public Notification getNotification() {
            // Returns null until build() has been called.
            return notification;
        }
    }

}
