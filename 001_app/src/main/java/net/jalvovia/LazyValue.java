/*
 * Builds the value with create() on the first get() under the instance lock, then reuses it.
 */
package net.jalvovia;

public abstract class LazyValue<T> {
    public T value;

    public abstract T create();

    public final  T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }
}
