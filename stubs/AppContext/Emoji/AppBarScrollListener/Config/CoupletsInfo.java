// Stand-in for the analytics SDK's configuration (SDK not served): the app id and version it reports under.
package AppContext.Emoji.AppBarScrollListener.Config;

public class CoupletsInfo {
    private final String appId;
    private final int versionCode;

    public CoupletsInfo(String appId, int versionCode) {
        this.appId = appId;
        this.versionCode = versionCode;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
