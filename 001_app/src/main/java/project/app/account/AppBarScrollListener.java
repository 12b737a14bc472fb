/*
 * Configures and starts an account SDK through a static context shared by the whole class. init
 * stores the context, then calls initSdk. initSdk registers with WeChat, gets the AppSdk instance
 * and installs emojiConfig as its configuration and initCallback as its error handler. It then
 * enables the SDK, attaches a result listener and a handler, and starts it. getContext and initSdk
 * both read the stored context, so init must run first.
 */
package project.app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import account.AccountManager;
import cn.sybetro.account.login.ThirdLoginActivity;

import common.account.listener.common.InitWatcher;
import common.account.toast.ToastUtils2;
import sdk.core.account.account.account.AppSdk;
import sdk.core.account.account.api.AppSdkAgreedPrivacyInit;
import sdk.core.account.account.api.BaseActivity;
import sdk.core.account.account.api.ColorRes;
import sdk.core.account.account.api.EmojiViewModel;
import sdk.core.account.api.WeChatRegistrar;
import sdk.util.account.CoupletsInfo;


/**
 * The lint suppression covers the static Context field below, which lives as long as the class.
 */
@SuppressLint("StaticFieldLeak")
public final class AppBarScrollListener {
    /**
     * This is null until init assigns it.
     */
    public static Context context;
    public static final AppBarScrollListener INSTANCE = new AppBarScrollListener();
    /**
     * Codes -4116 and -4115 to -4113 show the SDK's message as a toast. Every code not listed is
     * ignored.
     */
    public static final AppSdkAgreedPrivacyInit initCallback = new AppSdkAgreedPrivacyInit() {
        @Override
        public void onError(Context context, int code, String msg) {
            switch (code) {
                case -4116:
                    ToastUtils2.show(context, msg);
                    break;
                case -4115:
                case -4114:
                case -4113:
                    ToastUtils2.show(context, msg);
                    break;
                // Token errors send the user back to the login screen.
                case 40005:
                case 40012:
                case 40602:
                case 40603:
                    ThirdLoginActivity.startActivity(context, "error_token", null);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * This supplies the SDK's identity and session values each time it asks for them.
     */
    public static final EmojiViewModel emojiConfig = new EmojiViewModel() {
        @Override
        public String getChannelId() {
            // If the lookup fails, the trace is printed and null is returned instead of
            // propagating the exception.
            try {
                return CoupletsInfo.getChannelId();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[]{8, 15, 9, 11};
        }

        @Override
        public Bundle getExtras() {
            return new Bundle();
        }

        @Override
        public String getToken() {
            // Any exception while reading the token becomes null, so the SDK sees no token.
            try {
                return AccountManager.token();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getClientId() {
            // This lookup is not guarded like getChannelId, so an exception here reaches the SDK.
            return CoupletsInfo.getClientId();
        }

        @Override
        public String getAppId() {
            return "YOUR_APP_ID";
        }

        @Override
        public String getHost() {
            return "https://account.example/v2/";
        }

        @Override
        public int getMode() {
            return 1;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getSignature() {
            return null;
        }
    };

    public Context getContext() {
        // This throws NullPointerException if init has not stored a context yet.
        return Objects.requireNonNull(context);
    }

    public void init(Context context, final InitWatcher watcher) {
        AppBarScrollListener.context = context;
        initSdk();
    }

    public void initSdk() {
        // This call sits outside the try, so its failure escapes initSdk, while failures in the
        // SDK setup below are caught.
        WeChatRegistrar.register(context, "YOUR_WX_APP_ID");
        try {
            final AppSdk appSdk = AppSdk.getInstance(context);
            appSdk.setConfig(emojiConfig);
            appSdk.setInitCallback(initCallback);
            appSdk.setEnabled(true);
            appSdk.setResultListener(new BaseActivity() {
                @Override
                public void onResult(int code, Bundle bundle) {
                }
            });
            appSdk.setHandler(new ColorRes() {
            });
            // start runs after every setter, so the config, callback and listeners are already
            // installed.
            appSdk.start();
        } catch (Exception e) {
        }
    }
}
