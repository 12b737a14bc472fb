/*
 * Checks that IntNode.getInstance always returns the same node. The node's getResources and
 * getContext return null while its index is null. Once index holds an AbstractIntIndex, both calls
 * return what that index provides.
 */
package app.animation.core.impl.provider;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntNodeTest {
    @Test
    public void sharedNodeDelegatesToItsProvider() {
        IntNode node = IntNode.getInstance();
        assertSame(node, IntNode.getInstance());
        // The node is shared across tests, so its index is cleared first to start from a known
        // state.
        node.index = null;
        assertNull(node.getResources());
        assertNull(node.getContext());
        Context app = RuntimeEnvironment.getApplication();
        // An anonymous index that returns the test application and its resources.
        node.index = new AbstractIntIndex() {
            public Resources getResources() { return app.getResources(); }
            public Context getContext() { return app; }
        };
        // assertSame shows the node returns the index's objects as they are.
        assertSame(app.getResources(), node.getResources());
        assertSame(app, node.getContext());
    }
}
