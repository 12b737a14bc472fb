/*
 * Checks that the default factory creates an object and that IntNode.build returns a result whose
 * product comes from the given supplier and which keeps the node as its builder. It also checks
 * that IntIndex rejects a null argument with IllegalArgumentException.
 */
package app.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IntIndexTest {

    @Test
    public void defaultFactoryCreatesAndABuilderIsRequired() {
        assertNotNull(new IntIndex.DefaultFactory().create());
        Product made = new Product();
        IntIndex.IntNode node = new IntIndex.IntNode(() -> made);
        assertSame(made, node.build().createProduct());
        assertSame(node, node.build().builder);
        assertThrows(IllegalArgumentException.class, () -> new IntIndex(null));
    }
}
