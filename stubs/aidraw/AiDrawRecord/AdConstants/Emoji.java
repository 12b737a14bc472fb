// Stand-in for the app's hidden-string decoder (aidraw.AiDrawRecord.AdConstants.Emoji): the strings stay hidden,
// it decodes nothing.
package aidraw.AiDrawRecord.AdConstants;

public final class Emoji {
    private Emoji() {
    }

    public static String resolve(String data) {
        return "";
    }
}
