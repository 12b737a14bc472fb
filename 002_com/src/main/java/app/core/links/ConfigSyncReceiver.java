/*
 * Holds the DeepLinkRouter singleton, whose resolveLink picks a target class, or class name, from
 * the link's host. Every routed intent carries the incoming form_source extra forward. The web
 * route also forwards the url and title query values as extra_url and extra_title.
 */
package app.core.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cache.ActivityClassRef;
import com.ai.draw.activites.H5Activity;
import com.ai.draw.activites.SettingActivity;

/**
 * The deep-link route table: turns a link (its host names the screen, e.g. bzdialects://setting,
 * bzdialects://web?url=…&title=…, bzdialects://mine, bzdialects://vip) into an explicit in-app intent; any other
 * link opens the main screen. An intent without a link has no route (null).
 */
public final class ConfigSyncReceiver {
    private ConfigSyncReceiver() {
    }

    public static final class DeepLinkRouter {
        public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

        public Intent resolveLink(Context context, Intent intent) {
            // A null intent is treated like one without data.
            Uri link = intent == null ? null : intent.getData();
            if (link == null) {
                // Null tells the caller there is nothing to route.
                return null;
            }
            Intent target = new Intent();
            // A link with no host falls to the default route, because "" matches no case.
            String host = link.getHost() == null ? "" : link.getHost();
            switch (host) {
                case "setting":
                    target.setClass(context, SettingActivity.class);
                    break;
                case "web":
                    // getQueryParameter gives null for a missing key, so either extra may be null.
                    target.setClass(context, H5Activity.class).putExtra("extra_url", link.getQueryParameter("url"))
                            .putExtra("extra_title", link.getQueryParameter("title"));
                    break;
                case "mine":
                    // Set by name rather than by class, so a wrong name shows up only when the
                    // intent is started.
                    target.setClassName(context, "com.ai.activity.MineActivity");
                    break;
                case "vip":
                    target.setClassName(context, "com.brilaria.lazyprofit.activity.VipBuyActivity");
                    break;
                default:
                    // The fallback class is read from ActivityClassRef each time a link is
                    // resolved.
                    target.setClass(context, ActivityClassRef.INSTANCE.getActivityClass());
                    break;
            }
            // Copied even when absent, which gives a null extra.
            return target.putExtra("form_source", intent.getStringExtra("form_source"));
        }
    }
}
