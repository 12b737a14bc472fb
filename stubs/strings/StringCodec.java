// Stand-in for the app's hidden-string decoder: the strings stay hidden, so it decodes nothing.
package strings;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
