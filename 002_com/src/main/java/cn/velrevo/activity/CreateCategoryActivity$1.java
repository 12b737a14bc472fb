package cn.velrevo.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handed to the load-more binder. invoke forwards to loadMore on the wrapped activity and returns
 * Unit.
 */
public final class CreateCategoryActivity$1 extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        callLoadMore();
        return Unit.INSTANCE;
    }

    public final void callLoadMore() {
        CreateCategoryActivity.invokeLoadMore((CreateCategoryActivity) this.receiver);
    }

    public CreateCategoryActivity$1(Object obj) {
        super(0, obj, CreateCategoryActivity.class, "loadMore", "loadMore()V", 0);
    }
}
