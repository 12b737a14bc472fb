// Stand-in for the message/ad SDK's trampoline hook (the SDK's core is not served): reads the message the show
// intent carries, hands the click to the listener of its type, and closes the trampoline.
package app.sdk.ads.core.handler.support;

import android.app.Activity;
import android.content.Intent;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;
import app.sdk.ads.core.AdRegistry;

public final class ActivityInitializer {
    private ActivityInitializer() {
    }

    public static void init(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra(IntentFactory.EXTRA_TITLE)) {
            StringDecoder ad = new StringDecoder();
            ad.setCode(intent.getIntExtra(IntentFactory.EXTRA_TYPE, 0));
            ad.setTitle(intent.getStringExtra(IntentFactory.EXTRA_TITLE));
            ad.setUrl(intent.getStringExtra(IntentFactory.EXTRA_URL));
            ad.setExtra(intent.getStringExtra(IntentFactory.EXTRA_EXTRA));
            TaldetroInfo info = new TaldetroInfo();
            info.setType(ad.getCode());
            info.setTitle(ad.title);
            info.setUrl(ad.url);
            info.setExtra(ad.extra);
            AdRegistry.click(activity, ad, info);
        }
        activity.finish();
    }
}
