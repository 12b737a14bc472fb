/*
 * Maps an Event to the Sink that should receive its output.
 */
package app.callback;

import app.model.Event;
import lib.lib.io.io.callback.Sink;

public interface Callback {
    Sink createSink(Event event);
}
