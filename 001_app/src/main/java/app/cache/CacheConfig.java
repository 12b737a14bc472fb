/*
 * Holds Kotlin-style function objects for the cache's scope callbacks. NewCallbackList is a
 * Function0 whose one shared INSTANCE acts as a factory: each invoke returns a fresh ArrayList
 * ready to take Function1 callbacks that receive a Scope and return Unit.
 */
package app.cache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The cache configuration whose scope callbacks NewCallbackList supplies lists for. */
public final class CacheConfig {
    private CacheConfig() {
    }

    /** The scope a registered callback receives. */
    public interface Scope {
    }

    // Supplies a new, empty list of scope callbacks.
    static final class NewCallbackList extends Lambda<List<Function1<? super CacheConfig.Scope, ? extends Unit>>> implements Function0<List<Function1<? super CacheConfig.Scope, ? extends Unit>>> {
        /**
         * One stateless instance shared by all callers, created by the static initializer when the
         * class is first loaded.
         */
        public static final NewCallbackList INSTANCE;

        public NewCallbackList() {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
        }

        @Override
        public final List<Function1<? super CacheConfig.Scope, ? extends Unit>> invoke() {
            // Every call builds a new list, so no two callers share one callback list.
            return new ArrayList<>();
        }

        static {
            INSTANCE = new NewCallbackList();
        }
    }
}
