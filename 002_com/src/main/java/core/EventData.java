/*
 * An immutable pair of an event name and an optional payload. ComponentHolder's reset sends one
 * named session_reset with null data.
 */
package core;

/** An app event for the Flutter side: its name and data. */
public final class EventData {
    public final String name;
    public final Object data;

    public EventData(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
