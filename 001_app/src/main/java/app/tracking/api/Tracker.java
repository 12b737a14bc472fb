/*
 * Static entry points that forward start, reset, flush, posting and listener registration to the
 * tracking engine and the event reporter, holding no state of their own.
 */
package app.tracking.api;

import app.tracking.core.core.TrackingEngine;
import app.tracking.core.stats.core.EventReporter;
import lib.core.codec.StringDecoder;

public class Tracker {

    /**
     * Built once, when the class is initialized, from the decoder's result.
     */
    public static final String label = new String(StringDecoder.decode(""));

    public static void init() {
        TrackingEngine.start();
    }

    public static void send(Emoji emoji) {
        EventReporter.post(emoji);
    }

    public static void reset() {
        TrackingEngine.reset("");
    }

    public static void register(EmojiViewModel eventInterface) {
        TrackingEngine.getInstance().registerEventListener(eventInterface);
    }

    public static void flush() {
        TrackingEngine.flush();
    }
}
