// Stand-in for the app's hidden-string decoder (stringguard.core.decoder.StringDecoder): the strings stay hidden,
// it decodes nothing.
package stringguard.core.decoder;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data) {
        return "";
    }
}
