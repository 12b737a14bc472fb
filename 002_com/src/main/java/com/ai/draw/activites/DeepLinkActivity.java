/*
 * Resolves the launch intent through the ConfigSyncReceiver route table, then either returns
 * RESULT_CANCELED or hands the target to the nested router. DeepLinkRouter also builds VIEW
 * intents from link strings in openDeepLink. It resolves them in a fixed order and passes the
 * result to routeIntent. routeIntent decides whether to start the home activity underneath the
 * target and whether start failures are caught.
 */
package com.ai.draw.activites;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

import app.cache.ActivityClassRef;
import app.core.links.ConfigSyncReceiver;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Pass-through activity. It resolves the incoming intent through the route table, starts the
 * result, and finishes at once.
 */
public final class DeepLinkActivity extends AppCompatActivity {
    /**
     * Shared router instance used by onCreate; the class has no fields, so sharing it carries no
     * state between calls.
     */
    public static final DeepLinkRouter router = new DeepLinkRouter(null);

    public static final class DeepLinkRouter {
        public DeepLinkRouter() {
        }

        /**
         * Static entry point that forwards every argument unchanged to routeIntent on the given
         * instance.
         */
        public static final boolean launchRoute(DeepLinkRouter deepLinkRouter, Context context, Intent intent, int requestCode, boolean isFromInnerNotification, boolean demandsHomeScreen) {
            return deepLinkRouter.routeIntent(context, intent, requestCode, isFromInnerNotification, demandsHomeScreen);
        }
        /**
         * requestCode only matters for an Activity context; onCreate passes -1, for which
         * startActivityForResult returns no result.
         */
        public final void startIntent(Context context, Intent intent, int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode); // 对于Activity上下文，使用startActivityForResult启动目标Activity，并指定请求码
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 如果不是Activity上下文，添加FLAG_ACTIVITY_NEW_TASK标志
                context.getApplicationContext().startActivity(intent); // 使用startActivity启动目标Activity
            }
        }

        /**
         * An intent with no explicit component yields a null class name, which matches neither
         * name, so the method returns false and the home screen is stacked under it.
         */
        public final boolean isSplashIntent(Intent intent) {
            ComponentName component = intent.getComponent();
            String className = component != null ? component.getClassName() : null;
            if (Intrinsics.areEqual(className, ActivityClassRef.INSTANCE.getActivityClass().getName()))
                return true;
            else if (Intrinsics.areEqual(className, "org.saturn.splash.view.SplashMainActivity"))
                return true;
            else
                return false;
        }

        /**
         * Sets form_source to "deeplink_" plus formSource, or "deeplink_default" when formSource
         * is null or blank. For example, "push" gives "deeplink_push" and "  " gives
         * "deeplink_default". The method returns false when no activity resolves the link.
         */
        public final boolean  openDeepLink(Context context, String deepLink, int requestCode, String formSource, boolean demandsHomeScreen){
            // Throws before any work if context or deepLink is null.
            Intrinsics.checkNotNull(context, "context");
            Intrinsics.checkNotNull(deepLink, "deepLink");

            PackageManager packageManager = context.getPackageManager();

            Intent rawIntent = new Intent();
            rawIntent.setAction(Intent.ACTION_VIEW);
            rawIntent.setData(Uri.parse(deepLink));
            rawIntent.putExtra("requestCode", requestCode);
            rawIntent.putExtra("form_source", Intrinsics.stringPlus("deeplink_", formSource == null || StringsKt.isBlank(formSource) ? "default" : formSource));

            boolean inApp=false;
            // Resolution order: the route table first, then the intent limited to this app's
            // package, then any app that handles it. Only the first two set inApp, which
            // sends routeIntent down its unguarded inner path.
            Intent intentToStart = ConfigSyncReceiver.DeepLinkRouter.INSTANCE.resolveLink(context, rawIntent);
            if (intentToStart == null) {
                // Works on a copy so that rawIntent stays without a package for the any-app
                // fallback below.
                intentToStart = new Intent(rawIntent).setPackage("com.calvonix.bzdialects");
                Intrinsics.checkNotNullExpressionValue(intentToStart, "Intent(rawIntent).setPac…onfig.CUT_APPLICATION_ID)");
                ComponentName resolveActivity = intentToStart.resolveActivity(packageManager);
                if (resolveActivity != null) {
                    // Pins the resolved component so the start goes to exactly that activity in
                    // this package.
                    intentToStart = intentToStart.setComponent(resolveActivity);
                    inApp = true;
                } else {
                    ComponentName anyComponent = rawIntent.resolveActivity(packageManager);
                    // Null here means no installed activity handles the link, which makes
                    // openDeepLink return false.
                    intentToStart = anyComponent != null ? rawIntent.setComponent(anyComponent) : null;
                }
            } else
                inApp = true;
            if (intentToStart != null) {
                return routeIntent(context, intentToStart, requestCode, inApp, demandsHomeScreen);
            }
            return false;
        }

        /**
         * Explicit intent to the class given by ActivityClassRef, with no flags; routeIntent adds
         * NEW_TASK because it starts the intent from the application context.
         */
        public final Intent createHomeIntent(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityClassRef.INSTANCE.getActivityClass());
            return intent;
        }

        /**
         * On the inner path, exceptions from starting propagate to the caller. On the other path,
         * any Exception is caught and reported as false. When the stacked home branch runs,
         * requestCode is ignored. Example: onCreate with NEW_TASK set and a non-home target starts
         * home and then the target together.
         */
        public final boolean routeIntent(Context context, Intent intent, int requestCode, boolean isFromInnerNotification, boolean demandsHomeScreen){
            if (isFromInnerNotification) {
                // 检查条件，如果需要处理主页面并且Intent不是指向SplashActivity，执行以下代码：
                if (demandsHomeScreen && !isSplashIntent(intent)) {
                    // 构造一个指向主页面的Intent，并添加FLAG_ACTIVITY_NEW_TASK标志
                    Intent homeIntent = createHomeIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intrinsics.checkNotNullExpressionValue(homeIntent, "createHomeIntent(context…t.FLAG_ACTIVITY_NEW_TASK)");
                    // 使用startActivities启动Intent数组，先启动主页面，再启动目标Activity
                    context.getApplicationContext().startActivities(new Intent[]{homeIntent, intent});
                } else {
                    startIntent(context, intent, requestCode);
                }
                return true;
            } else {
                try {
                    startIntent(context, intent, requestCode);
                } catch (Exception e) {
                    return false;
                }return true;
            }
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored, and the shared
         * static router is built this way.
         */
        public DeepLinkRouter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
    public DeepLinkActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSyncReceiver.DeepLinkRouter routeTable = ConfigSyncReceiver.DeepLinkRouter.INSTANCE;
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Intent destinationIntent = routeTable.resolveLink(this, intent);
        // The NEW_TASK flag on the launch intent selects routeIntent's inner path, which stacks
        // the home screen under the target.
        boolean isFromInnerNotification = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        if (destinationIntent == null) {
            // A caller waiting for a result learns that nothing was opened.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        if (!isFromInnerNotification) {
            // This activity finishes at once, so the target's result must go straight to this
            // activity's caller. FORWARD_RESULT is only valid with a plain start, which the -1
            // request code passed below ensures.
            destinationIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        DeepLinkRouter.launchRoute(router, this, destinationIntent, -1, isFromInnerNotification, true);
        finish();
    }
}
