/*
 * Contract for components that attach to and detach from a ContextHost and can be released.
 */
package app.ui.base.lifecycle;

/** A component bound to a ContextHost's lifecycle: registered with it, unregistered and released with it. */
public interface LifecycleComponent {
    void registerSelf(ContextHost host);

    void unregisterSelf(ContextHost host);

    void release();
}
