/*
 * Checks that an activity host (Host, a subclass of AppBarScrollListener) and a ListenerFragment
 * add themselves to the HostRegistry and keep each LifecycleComponent only once. They must call
 * unregisterSelf and then release on it when the activity finishes and stops, or when the fragment
 * is removed. hostContext must be the activity while attached and null after the fragment is gone.
 */
package app.ui.base.lifecycle.host;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.base.lifecycle.ContextHost;
import app.ui.base.lifecycle.HostRegistry;
import app.ui.base.lifecycle.LifecycleComponent;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHostsTest {
    public static class Host extends AppBarScrollListener {
        @Override
        protected void onCreate(android.os.Bundle b) {
            // The theme is set before super.onCreate, so it applies to anything the base class
            // builds there.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(b);
        }
    }

    static class Component implements LifecycleComponent {
        /**
         * Records each callback in order, so the test can compare the whole sequence.
         */
        final List<String> calls = new ArrayList<>();
        public void registerSelf(ContextHost host) { calls.add("register"); }
        public void unregisterSelf(ContextHost host) { calls.add("unregister"); }
        public void release() { calls.add("release"); }
    }

    @Test
    public void activityRegistersComponentsOnceAndReleasesThemWhenFinishing() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Host host = c.get();
        HostRegistry registry = HostRegistry.Companion.getInstance(host);
        host.registerSelf();
        assertTrue(registry.hosts.contains(host));
        Component p = new Component();
        host.register(p);
        // A second register of the same component is ignored: there is still one listener, and
        // registerSelf was called once.
        host.register(p);
        assertEquals(1, host.listeners.size());
        // Finishing and then pausing and stopping must unregister and release the component, empty
        // the listeners and take the host out of the registry. hostContext still returns the
        // activity afterwards.
        host.finish();
        c.pause().stop();
        assertEquals(List.of("register", "unregister", "release"), p.calls);
        assertTrue(host.listeners.isEmpty());
        assertFalse(registry.hosts.contains(host));
        assertSame(host, host.hostContext());
    }

    @Test
    public void fragmentRegistersItsActivityAndReleasesComponentsWithItsView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListenerFragment fragment = new ListenerFragment();
        // commitNow adds the fragment at once, so it is attached before registerSelf looks up its
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        HostRegistry registry = HostRegistry.Companion.getInstance(activity);
        fragment.registerSelf();
        assertTrue(registry.hosts.contains(activity));
        // Registering components below does not depend on the fragment still being in the
        // registry.
        fragment.unregisterSelf();
        assertFalse(registry.hosts.contains(activity));
        Component p = new Component();
        fragment.register(p);
        fragment.register(p);
        assertSame(activity, fragment.hostContext());
        // Removing the fragment with commitNow must call unregisterSelf and then release on the
        // component once, and must clear hostContext.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(List.of("register", "unregister", "release"), p.calls);
        assertNull(fragment.hostContext());
    }
}
