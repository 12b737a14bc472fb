/*
 * Contract for formatting, time scaling, integer lookup and naming, implemented here by
 * DefaultSink.
 */
package app.impl;

public interface Sink {

    String format(String tag, String label);

    long elapsed(String label, long millis);

    int lookup(String resourceId, int defaultValue);

    String getName();

    String getTag();

    String getLabel();

    int getPriority();
}
