// Stand-in for the message/ad SDK's title formatter (the SDK's core is not served): the title as it is, "" for none.
package app.sdk.ads.core.util;

public final class TitleConverter {
    private TitleConverter() {
    }

    public static String convert(String title) {
        return title == null ? "" : title;
    }
}
