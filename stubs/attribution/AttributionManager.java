// Stand-in for the install-attribution SDK (not served): no referrer service is reached here.
package attribution;

import android.content.Context;

import appcore.Attribution;

public final class AttributionManager {
    public static final Companion Companion = new Companion();
    private static final AttributionManager INSTANCE = new AttributionManager();

    public Attribution getAttribution(Context context) {
        return new Attribution();
    }

    public static final class Companion {
        public AttributionManager getInstance() {
            return INSTANCE;
        }
    }
}
