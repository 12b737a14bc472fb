// Stand-in for the app's hidden-string decoder (app.feature.util.StringDecoder): the strings stay hidden, it decodes nothing.
package app.feature.util;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data) {
        return "";
    }
}
