// Stand-in for the app's hidden-string decoder of header names: the strings stay hidden, so it decodes nothing.
package app.support.text;

public final class HeaderKeys {
    private HeaderKeys() {
    }

    public static String headerKey(String encoded) {
        return "";
    }
}
