/*
 * Randomly forwards a config's app id, version code and params to Reporter for about sampleRate of
 * every 100 calls. Calls with no config or an empty app id are dropped first.
 */
package sdk.sampling;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import AppContext.Emoji.AppBarScrollListener.Config.CoupletsInfo;
import AppContext.report.ReportCallback;
import AppContext.report.Reporter;
import text.codec.AdConstants.Decoder;

public class EventSampler {
    /**
     * At the default of 0, nothing is sent. At 100 or above, every call is sent.
     */
    public static int sampleRate = 0;
    public static Random random = new Random(System.currentTimeMillis());

    public static void report(Context context, CoupletsInfo config, String params) {
        if (config == null) {
            return;
        }
        String appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // nextInt(100) yields 0 to 99, so with sampleRate 25 the values 0 to 24 pass, which is 25
        // out of 100.
        if (random.nextInt(100) >= sampleRate) {
            return;
        }
        Reporter.putValue(Decoder.decode("CA4="), appId);
        // The callback discards the result.
        Reporter.send(context, params, String.valueOf(config.getVersionCode()), appId, new ReportCallback() {
            @Override
            public void handler(String result) {
            }
        });
    }
}
