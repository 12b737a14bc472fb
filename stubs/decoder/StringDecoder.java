// Stand-in for the app's hidden-string decoder (package decoder): the strings stay hidden, so it decodes nothing.
package decoder;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
