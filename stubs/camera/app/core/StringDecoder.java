// Stand-in for the app's hidden-string decoder (camera.app.core.StringDecoder): the strings stay hidden, it decodes nothing.
package camera.app.core;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data) {
        return "";
    }
}
