/*
 * Implements Sink with fixed behaviour: format joins tag and label with one space, elapsed
 * multiplies millis by 1000, and the name is null.
 */
package app.impl;

import android.os.Build;

public class DefaultSink implements Sink {

    @Override
    public String format(String tag, String label) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(" ");
        sb.append(label);
        return sb.toString();
    }

    @Override
    public long elapsed(String label, long millis) {
        return 1000 * millis;
    }

    @Override
    public int lookup(String resourceId, int defaultValue) {
        // resourceId is ignored; with SDK_INT 30 and defaultValue 5 this returns 1650000 + 29 + 5
        // = 1650034.
        return 1650000 + (Build.VERSION.SDK_INT - 1) + defaultValue;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTag() {
        // getName returns null, so StringBuilder appends the text null, and the result is the
        // string null.
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append("");
        return sb.toString();
    }

    @Override
    public String getLabel() {
        return "default";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
