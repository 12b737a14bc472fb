/*
 * Namespace for emoji list item classes; its Emoji class has no members.
 */
package feature.emoji;

/** Item models of the emoji lists; Emoji is their base, the adapters' fallback binder key. */
public final class EmojiItems {
    private EmojiItems() {
    }

    public static class Emoji {
    }
}
