// Stand-in for the app's hidden-string decoder: the strings stay hidden, so it decodes nothing.
package common.appbar.text;

public final class TextResolver {
    private TextResolver() {
    }

    public static String resolve(String encoded) {
        return "";
    }
}
