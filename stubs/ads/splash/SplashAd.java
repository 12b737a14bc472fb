// Stand-in for the splash-ad SDK (not served): it has no ads to show, so every load answers "no fill" on the main
// thread.
package ads.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public final class SplashAd {
    public interface Listener {
        void onNoAd(String reason);
    }

    private SplashAd() {
    }

    public static void load(ViewGroup container, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd("no fill"));
    }
}
