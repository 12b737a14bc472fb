// Stand-in for the app's hidden-string decoder: the strings stay hidden, so it decodes nothing.
package AiDrawRecord.WebEventListener.AdConstants;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return "";
    }
}
