/*
 * Reads Unicode code points from a CharSequence, joining a high surrogate with a following low
 * surrogate into one supplementary value.
 */
package app.text.core.impl;

public final class CodePoints {
    public static final CodePoints INSTANCE = new CodePoints() ;

    public  int codePointAt(CharSequence seq, int index) {
        char c1 = seq.charAt(index);
        if (CodePoints.INSTANCE.isHighSurrogate(c1)) {
            ++index;
            // A high surrogate at the last index, or one not followed by a low surrogate, falls
            // through and is returned as the lone char.
            if (index < seq.length()) {
                char c2 = seq.charAt(index);
                if (CodePoints.INSTANCE.isLowSurrogate(c2)) {
                    return  CodePoints.INSTANCE.toCodePoint(c1, c2);
                }
            }
        }
        return c1;
    }

    // Combines a surrogate pair into one supplementary code point.
    public int  toCodePoint(char highSurrogate, char lowSurrogate) {
        return (highSurrogate << 10) + lowSurrogate - 56613888;
    }

    public int charCount(int codePoint) {
        // Supplementary code points need a surrogate pair, so they take two chars; all others take
        // one.
        return codePoint >= Character.MIN_SUPPLEMENTARY_CODE_POINT ? 2 : 1;
    }


    public boolean isLowSurrogate(char c) {
        return c >= '\udc00' && c < '\ue000';
    }

    public boolean isHighSurrogate(char c) {
        return c >= '\ud800' && c < '\udc00';
    }
}
