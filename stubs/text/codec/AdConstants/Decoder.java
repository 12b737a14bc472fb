// Stand-in for the app's hidden-string decoder: the strings stay hidden, so it decodes nothing.
package text.codec.AdConstants;

public final class Decoder {
    private Decoder() {
    }

    public static String decode(String encoded) {
        return "";
    }
}
