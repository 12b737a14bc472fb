/*
 * Puts a recording listener on the static Dispatcher and checks which calls reach onEvent or
 * onNamedEvent, with which type number and bundle entries. It then checks that dispatchAll hands a
 * bundle to the registered handlers.
 */
package app.events.core;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    final List<String> seen = new ArrayList<>();

    @Test
    public void eventsReachTheListenerWithTheirTypeAndBundle() {
        // Each callback turns its arguments into one string, so the whole order of calls can be
        // compared as a single list.
        Dispatcher.listener = new Dispatcher.Listener() {
            public void onEvent(int type, Bundle b) { seen.add(type + ":" + b.getString("name_s") + "/" + b.getString("from_source_s")); }
            public void onNamedEvent(String name, int type, Bundle b) { seen.add(name + ":" + type + ":" + b.getString("name_s") + "/" + b.getString("flag_s")); }
        };
        // Calls with an empty name go to onEvent and calls with a name go to onNamedEvent. The
        // last call has an empty key and records nothing, so six calls give five entries.
        Dispatcher.sendEvent("", "k", "v");
        Dispatcher.logEvent("ev", "k");
        Dispatcher.sendInternal("ev", "k", null, "f");
        Dispatcher.sendWithSource("", "k", "src");
        Dispatcher.dispatchEvent("ev", "k");
        Dispatcher.sendEvent("ev", "", "v");
        assertEquals(List.of("67240565:k/v", "ev:67240565:k/null", "ev:67240565:k/f", "67262581:k/src", "ev:67262581:k/null"), seen);
        // handlers is a public map. dispatchAll is checked only through the last recorded entry.
        Dispatcher.handlers.put("h", b -> seen.add("h:" + b.getString("x")));
        Bundle b = new Bundle();
        b.putString("x", "1");
        Dispatcher.dispatchAll(b);
        assertEquals("h:1", seen.get(seen.size() - 1));
    }
}
