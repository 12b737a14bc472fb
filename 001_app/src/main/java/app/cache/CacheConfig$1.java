package app.cache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Supplies a new, empty list of scope callbacks.
public final class CacheConfig$1 extends Lambda<List<Function1<? super CacheConfig.Scope, ? extends Unit>>> implements Function0<List<Function1<? super CacheConfig.Scope, ? extends Unit>>> {
    public static final CacheConfig$1 INSTANCE;

    public CacheConfig$1() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public final List<Function1<? super CacheConfig.Scope, ? extends Unit>> invoke() {
        // Every call builds a new list, so no two callers share one callback list.
        return new ArrayList<>();
    }

    static {
        CacheConfig$1 instance = new CacheConfig$1();
        INSTANCE = instance;
    }
}
