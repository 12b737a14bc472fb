// Stand-in for the message/ad SDK's listener base (the SDK's core is not served): the app's listeners say which
// message types they take and are told when a message of those types is shown and clicked.
package app.sdk.ads.core.base;

import android.content.Context;

import app.sdk.ads.core.AdConstants.StringDecoder;
import app.sdk.ads.core.AdConstants.TaldetroInfo;

public abstract class AdListener {
    public abstract void onShow(StringDecoder ad, TaldetroInfo info, Context context);

    public abstract void onClick(StringDecoder ad, TaldetroInfo info, Context context);

    public abstract int[] getTypes();
}
