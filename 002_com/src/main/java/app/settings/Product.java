/*
 * Declares only the type and its no-argument Factory; the class itself holds no state.
 */
package app.settings;

/**
 * What an IntIndex creates, and the factory that makes it.
 */
public class Product {

    public interface Factory {
        Product create();
    }
}
