/*
 * Hosts the Flutter UI and answers its platform calls on a single method channel: each call either
 * runs a native action (session reset, login, toasts, dialogs, sharing, account refresh, cache
 * wipe, privacy page, wallpaper page) and replies, or gets notImplemented. configureFlutterEngine
 * builds the channel, adds the native plugins, hooks eventListener into the session so session
 * events reach EventCenter, and registers actionReceiver for a local broadcast that clears
 * EventCenter. onDestroy undoes both registrations, so they must stay paired with those in
 * configureFlutterEngine. onCreate adds two invisible 1x1 WebViews to the content view.
 */
package com.ai.aigc_avatars;

import session.RequestCallback;
import account.AccountManager;

import strings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.android.FlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import cache.CacheCleaner;

import callback.WxCallbackHelper;

import kotlin.collections.CollectionsKt;

import cn.sybetro.account.login.ThirdLoginActivity;
import com.ai.account.ui.WithdrawAccountActivity;
import com.ai.aigc_avatars.ui.LiveWallpaperDetailsPage;
import com.calvonix.bzdialects.R;

import core.ComponentHolder;
import core.DialogHelper;
import core.EventData;
import core.PermissionHelper;

import events.EventCallback;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import logging.LogUtils;

import manager.CacheManager;

import message.FileMessage;

import plugins.CorePlugin;
import plugins.DeviceInfoPlugin;
import plugins.EventCenter;
import plugins.UtilsPlugin;

import privacy.PrivacyCallbacks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import toast.Toaster;

import utils.FeatureToggle;
import utils.ShareHelper;
import utils.StatusHelper;

import lib.core.widget.ToastUtils;

public final class MainActivity extends FlutterActivity {

    /**
     * Channel name that Dart must use to reach the handler installed in configureFlutterEngine.
     */
    public static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECONDARY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned in configureFlutterEngine; stays null until the engine is configured.
     */
    public MethodChannel channel;
    /**
     * Forwards session events to EventCenter, but only while FeatureToggle is enabled; otherwise
     * they are dropped. It is registered with the session in configureFlutterEngine and removed in
     * onDestroy.
     */
    public final EventCallback eventListener = new EventCallback() {
        @Override
        public void onEvent(EventData event) {
            if (!FeatureToggle.isEnabled())
                return;
            EventCenter.INSTANCE.get().post(event);
        }
    };
    public WebView webView;
    public WebView hiddenWebView;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        final MainActivity that = this;
        // Replaces any previous channel reference each time the engine is configured.
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        // Every matched branch replies exactly once and returns; a hash match whose string differs
        // breaks out of the switch and, like a null or unknown method, ends at notImplemented.
        channel.setMethodCallHandler((call, result) -> {
            String method = call.method;
            if (method != null) {
                // Fallback message used when the Dart caller omits the text argument.
                String defaultValue = "";
                // Dialog icon used when the content does not match the special marker string; null
                // passes no icon.
                Integer defaultIcon = null;
                // Method names are compared against decoded strings, so dispatch goes through their hash codes.
                switch (method.hashCode()) {
                    case -1908982150: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Resets the shared session using this activity's context, then reports
                        // success.
                        ComponentHolder.instance.getComponent().getSession().reset(that.getContext());
                        result.success(true);
                        return;
                    }
                    case -1590843353: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Opens the third-party login screen; success is reported as soon as it is
                        // launched, not when login completes.
                        ThirdLoginActivity.companion.startActivity(that.getContext(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        result.success(true);
                        return;
                    }
                    case -1031701881: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Replies true once the permission request has been started; the user's
                        // answer is not reported back.
                        that.checkPermissions();
                        result.success(true);
                        return;
                    }
                    case -532472943: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        result.success(StatusHelper.getStatus());
                        return;
                    }
                    case -356334694: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        Integer iconArgument = (Integer) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing icon argument becomes 0.
                        int iconResId = iconArgument == null ? 0 : iconArgument;
                        String msgArgument = (String) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing message becomes the empty default, so the toast is still
                        // shown.
                        String msg = msgArgument != null ? msgArgument : defaultValue;
                        new Toaster().show(that, iconResId, msg);
                        result.success(true);
                        return;
                    }
                    case -293804327: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        String msgArgument = (String) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String msg = msgArgument != null ? msgArgument : defaultValue;
                        // The message is wrapped in a one-element list because the share helper
                        // works on lists.
                        ArrayList<String> array = new ArrayList<>();
                        array.add(msg);
                        Intent shareIntent = new Intent();
                        // ShareHelper fills shareIntent, which is then shown through a system
                        // chooser titled with the share string.
                        ShareHelper.shareFile$default(ShareHelper.INSTANCE, that, array, shareIntent, null, 8, null);
                        that.startActivity(Intent.createChooser(shareIntent, that.getResources().getString(R.string.share)));
                        result.success(true);
                        return;
                    }
                    case 493100458: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Arguments are read as a map; non-map arguments give a null title and
                        // content rather than an error.
                        Map map = call.arguments instanceof Map ? (Map) call.arguments : null;
                        Object titleValue = map != null ? map.get(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                        String title = titleValue instanceof String ? (String) titleValue : null;
                        map = call.arguments instanceof Map ? (Map) call.arguments : null;
                        Object contentValue = map != null ? map.get(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                        String content = contentValue instanceof String ? (String) contentValue : null;
                        // When content equals the marker string the dialog gets the new-user
                        // background drawable; for any other content the icon is null.
                        DialogHelper.showDialog$default(ComponentHolder.instance.getComponent().getSession(), that, title, content, 0,
                                Intrinsics.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), content)
                                        ? Integer.valueOf(R.drawable.vip_loading_newuser_bkg) : defaultIcon,
                                null, null, null, null, 488, null);
                        result.success(true);
                        return;
                    }
                    case 590378947: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        WithdrawAccountActivity.startActivity(that.getContext());
                        result.success(true);
                        return;
                    }
                    case 784584857: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // No existence check here: a null path makes new File throw, and a missing
                        // file makes getFileUri return null, which is still passed on.
                        String url = (String) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The leading true is the only difference from the other file-share
                        // branch, which passes false.
                        FileMessage shareFileWx = FileMessage.create(true, null, that.getFileUri(that.getContext(), new File(url)));
                        WxCallbackHelper.INSTANCE.get().share(that, shareFileWx);
                        result.success(true);
                        return;
                    }
                    case 1061345526: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Logged-out users get a refresh request, the login screen and a
                        // session-error toast at once; the reply to Dart comes only from the
                        // refresh callback.
                        if (!AccountManager.isLoggedIn()) {
                            AccountManager.refresh(that.getContext(), new RequestCallback() {
                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // Replies from the callback, so Dart waits until the refresh
                                    // finishes.
                                    result.success(true);
                                }

                                @Override
                                public void onFailure(Integer errorCode, String errorMsg) {
                                    result.success(false);
                                }
                            });
                            ThirdLoginActivity.companion.startActivity(that.getContext(),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                            ToastUtils.show(that.getContext(), that.getString(R.string.error_account_session));
                            return;
                        }

                        // Logged-in path: only the refresh runs, and its callback supplies the
                        // true or false reply.
                        AccountManager.refresh(that.getContext(), new RequestCallback() {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String response) {
                                result.success(true);
                            }

                            @Override
                            public void onFailure(Integer errorCode, String errorMsg) {
                                result.success(false);
                            }
                        });
                        return;
                    }
                    case 1299914930: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        that.openPrivacy();
                        result.success(true);
                        return;
                    }
                    case 1374969578: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // Wipes cache and data synchronously before replying true.
                        that.clearAppData();
                        result.success(true);
                        return;
                    }
                    case 1714924062: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        // This method always answers false.
                        result.success(false);
                        return;
                    }
                    case 1929703737: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        String url = (String) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Same as the other file share, but with the leading flag false.
                        FileMessage shareFileCircle = FileMessage.create(false, null, that.getFileUri(that.getContext(), new File(url)));
                        WxCallbackHelper.INSTANCE.get().share(that, shareFileCircle);
                        result.success(true);
                        return;
                    }
                    case 2004476212: {
                        if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        ArrayList urlList = (ArrayList) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Integer index = (Integer) call.argument(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LiveWallpaperDetailsPage.Starter starter = LiveWallpaperDetailsPage.STARTER;
                        Context context = that.getContext();
                        // Both arguments are required; a missing list or index throws here before
                        // the page starts.
                        Intrinsics.checkNotNull(urlList);
                        Intrinsics.checkNotNull(index);
                        starter.start(context, urlList, index);
                        result.success(true);
                        return;
                    }
                    default:
                        break;
                }
            }
            // Reached for a null method, a hash with no case, or a hash collision whose string
            // does not match.
            result.notImplemented();
        });
        // Plugins are added in order inside one try; if one throws, those after it are skipped and
        // the error is dropped.
        try {
            flutterEngine.getPlugins().add(new CorePlugin());
            flutterEngine.getPlugins().add(new UtilsPlugin());
            flutterEngine.getPlugins().add(EventCenter.INSTANCE.get());
            flutterEngine.getPlugins().add(DeviceInfoPlugin.INSTANCE.get());
        } catch (Exception exception) {
            // Plugin registration failures are ignored.
        }
        // Paired with the unregister in onDestroy; without it the session would keep a reference
        // to this activity.
        ComponentHolder.instance.getComponent().getSession().register(eventListener);
        // Receiver for the local broadcast that clears EventCenter; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver,
                new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Clears cache and stored data, re-enables CacheManager, and resets privacy state, in that
     * order.
     */
    public final void clearAppData() {
        CacheCleaner.clearCache();
        CacheCleaner.clearData();
        CacheManager.INSTANCE.setEnabled(true);
        PrivacyCallbacks.reset();
    }

    /**
     * Refreshes the app config first so the package name used to build both permission names is
     * current, then asks for those two permissions through this activity.
     */
    public final void checkPermissions() {
        ComponentHolder.Companion holder = ComponentHolder.instance;
        holder.getComponent().getAppConfig().refresh();
        PermissionHelper.requestPermissions$default(holder.getComponent().getAppConfig(), this,
                CollectionsKt.listOf(new String[]{holder.getComponent().getAppConfig().getPackageName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                        holder.getComponent().getAppConfig().getPackageName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})}), null, 0, 12, null);
    }

    /**
     * Returns a content URI string for an existing file, or null if it does not exist. The
     * FileProvider authority is the package name plus a fixed suffix, so it must match the
     * provider declared for the app. Read access to the URI is granted to one fixed package, so a
     * share target can open it.
     */
    public final String getFileUri(Context context, File file) {
        if (file.exists()) {
            Uri path = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    file);
            context.grantUriPermission(StringDecoder.decode(new byte[]{}, new byte[]{}), path,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return path.toString();
        }
        return null;
    }

    public final void openPrivacy() {
        PrivacyCallbacks.open(this);
    }

    /**
     * Reacts to one action only: the hash is checked first as a fast reject, then the full string,
     * and a match clears EventCenter. A null intent or action is ignored.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (action != null && action.hashCode() == 978295963
                    && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                EventCenter.INSTANCE.get().clear();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content frame is used as the parent for the two WebViews, so the cast to ViewGroup
        // below must hold.
        View contentView = findViewById(android.R.id.content);
        this.webView = new WebView(this);
        this.hiddenWebView = new WebView(this);

        // One 1x1 layout shared by both WebViews, so they take up almost no space while attached.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        if (this.webView != null) {
            this.webView.setVisibility(View.INVISIBLE);
        }
        if (this.webView != null) {
            this.webView.setLayoutParams(layoutParams);
        }
        if (this.webView != null) {
            ((ViewGroup) contentView).addView(this.webView);
        }

        if (this.hiddenWebView != null) {
            this.hiddenWebView.setVisibility(View.INVISIBLE);
        }
        if (this.hiddenWebView != null) {
            this.hiddenWebView.setLayoutParams(layoutParams);
        }
        if (this.hiddenWebView != null) {
            ((ViewGroup) contentView).addView(this.hiddenWebView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs when a toast was recorded less than 1000 ms before destruction; for example, a
        // toast 400 ms earlier gives 400 < 1000 and logs, one 1500 ms earlier does not.
        if ((System.currentTimeMillis() - Toaster.lastTime.get()) < 1000) {
            LogUtils.log$default(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null,
                    null, null, null, null, null, null,
                    null, null, null, null, null,
                    null, null, null, 131070, null);
        }
        // Undoes the registrations from configureFlutterEngine so neither the session nor the
        // broadcast manager keeps this activity.
        ComponentHolder.instance.getComponent().getSession().unregister(eventListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    /**
     * Static holder with no members; both constructors build the same empty object.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
