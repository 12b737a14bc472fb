package app.sdk.ads.core.handler;

import java.util.HashSet;

import app.sdk.ads.core.AdRegistry;

public class Emoji {

    public static AdResultCallback getInfo() {
        return info;
    }

    public static AdResultCallback info;

    public static HashSet<Integer> getIds() {
        return ids;
    }

    public static volatile HashSet<Integer> ids;

    public static void setInfo(AdResultCallback callback) {
        info = callback;
        AdRegistry.register(new AppBarScrollListener());
    }
}
