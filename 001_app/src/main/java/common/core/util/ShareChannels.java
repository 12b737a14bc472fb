/*
 * One shared fixed-size list, built at class load and returned as the same instance on each call.
 * Adding or removing throws UnsupportedOperationException, while set would change the list for
 * every caller. Scenes 0 and 1 mark the first two entries and -1 the others.
 */
package common.core.util;

import java.util.Arrays;
import java.util.List;

import com.calvonix.bzdialects.R;
import common.core.sharing.SharePlatform;

/** The share sheet's channels in order: WeChat, WeChat moments, save (second to last), more (last). */
public final class ShareChannels {
    private static final List<SharePlatform> ALL = Arrays.asList(
            new SharePlatform(R.string.share_wechat, R.drawable.ic_share_wechat, 0),
            new SharePlatform(R.string.share_wechat_moments, R.drawable.ic_share_moments, 1),
            new SharePlatform(R.string.share_save, R.drawable.ic_share_save, -1),
            new SharePlatform(R.string.share_more, R.drawable.ic_share_more, -1));

    private ShareChannels() {
    }

    public static List<SharePlatform> getAll() {
        return ALL;
    }
}
