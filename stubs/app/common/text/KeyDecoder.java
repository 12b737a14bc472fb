// Stand-in for the app's hidden-string decoder of JSON key names: the strings stay hidden, so it decodes nothing.
package app.common.text;

public final class KeyDecoder {
    private KeyDecoder() {
    }

    public static String key(String hidden) {
        return "";
    }
}
