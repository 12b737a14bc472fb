// Stand-in for the message/ad SDK's listener registry (the SDK's core is not served). The SDK has no ads of its own
// to serve (no fill): only messages delivered to it, through show() or its trampoline activity, reach the listener
// registered for their type.
package app.sdk.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;
import app.sdk.ads.core.base.AdListener;

public final class AdRegistry {
    private static final Map<Integer, AdListener> LISTENERS = new HashMap<>();

    private AdRegistry() {
    }

    public static synchronized void register(AdListener listener) {
        for (int type : listener.getTypes()) {
            LISTENERS.put(type, listener);
        }
    }

    private static synchronized AdListener listenerFor(int type) {
        return LISTENERS.get(type);
    }

    /** A message arrives: the listener of its type shows it. False when no listener takes it. */
    public static boolean show(Context context, StringDecoder ad, TaldetroInfo info) {
        AdListener listener = listenerFor(info.getType());
        if (listener == null) {
            return false;
        }
        listener.onShow(ad, info, context);
        return true;
    }

    /** A shown message is tapped: the listener of its type handles the click. */
    public static boolean click(Context context, StringDecoder ad, TaldetroInfo info) {
        AdListener listener = listenerFor(info.getType());
        if (listener == null) {
            return false;
        }
        listener.onClick(ad, info, context);
        return true;
    }
}
