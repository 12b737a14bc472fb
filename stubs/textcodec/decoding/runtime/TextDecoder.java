// Stand-in for the app's hidden-string decoder: the strings stay hidden, so it decodes nothing.
package textcodec.decoding.runtime;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String encoded) {
        return "";
    }
}
