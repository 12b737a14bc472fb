package events;

import core.EventData;

/** Listener of the session's events. */
public interface EventCallback {
    void onEvent(EventData event);
}
