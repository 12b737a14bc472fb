// Stand-in for the app's hidden-string decoder (app.common.util.Decoder): the strings stay hidden, it decodes
// nothing.
package app.common.util;

public final class Decoder {
    private Decoder() {
    }

    public static String decrypt(String data) {
        return "";
    }
}
