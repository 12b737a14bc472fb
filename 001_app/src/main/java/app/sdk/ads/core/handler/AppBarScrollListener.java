package app.sdk.ads.core.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;
import app.sdk.ads.core.base.AdListener;
import app.sdk.ads.core.handler.support.IntentFactory;
import app.sdk.ads.core.util.TitleConverter;

public class AppBarScrollListener extends AdListener {

    @Override
    public void onShow(StringDecoder ad, TaldetroInfo info, Context context) {
        if (ad != null && !TextUtils.isEmpty(ad.title)) {
            IntentFactory.createShowIntent(context, ad,
                    TitleConverter.convert(ad.title)
                    , ad.url, ad.extra);
        }
    }

    @Override
    public void onClick(StringDecoder ad, TaldetroInfo info, Context context) {
        if (ad != null) {
            PendingIntent pendingIntent = IntentFactory.createClickIntent(context, ad, info, ad.url, ad.extra);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                //异常不需处理
            }
        }
    }

    @Override
    public int[] getTypes() {
        return new int[]{0};
    }
}
