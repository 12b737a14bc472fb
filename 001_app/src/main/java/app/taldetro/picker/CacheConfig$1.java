package app.taldetro.picker;

import com.ai.config.TaldetroConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Function reference to {@link CacheConfig#chooseItem(int, TaldetroConfig.TaldetroInfo)}. */
public final class CacheConfig$1 extends FunctionReferenceImpl implements Function2 {
    public CacheConfig$1(Object obj) {
        // Binds chooseItem with two arguments to the given CacheConfig receiver.
        super(2, obj, CacheConfig.class, "chooseItem", "chooseItem(ILcom/ai/config/TaldetroConfig$TaldetroInfo;)V", 0);
    }

    public final void invokeChooseItem(int position, TaldetroConfig.TaldetroInfo item) {
        CacheConfig.selectItem((CacheConfig) this.receiver, position, item);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The position arrives boxed as a Number; the item must be a TaldetroInfo or the cast
        // throws.
        invokeChooseItem(((Number) obj).intValue(), (TaldetroConfig.TaldetroInfo) obj2);
        return Unit.INSTANCE;
    }
}
