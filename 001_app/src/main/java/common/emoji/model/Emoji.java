/*
 * Wraps one emoji's text as a serializable value. Two Emoji are equal exactly when their unicode
 * strings are equal, hashCode follows the string and toString returns it unchanged, so it can key
 * sets and maps.
 */
package common.emoji.model;

import java.io.Serializable;

/** One emoji of an emoji work: its characters (one emoji, with its joiners and modifiers). */
public class Emoji implements Serializable {
    private final String unicode;

    public Emoji(String unicode) {
        this.unicode = unicode;
    }

    public String getUnicode() {
        return unicode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && ((Emoji) o).unicode.equals(unicode);
    }

    @Override
    public int hashCode() {
        return unicode.hashCode();
    }

    @Override
    public String toString() {
        return unicode;
    }
}
