// Stand-in for the app's hidden-string decoder (app.main.common.StringDecoder): the strings stay hidden, it decodes nothing.
package app.main.common;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data) {
        return "";
    }
}
