/*
 * Deprecated contract for handling events, sending them under a name, and cancelling by key.
 */
package app.callback;

import app.model.Event;

@Deprecated
public interface EventSink {

    void handle(Event event);

    void send(String eventName, Event event);

    void dispatch(Event event);

    void cancel(long key);
}
