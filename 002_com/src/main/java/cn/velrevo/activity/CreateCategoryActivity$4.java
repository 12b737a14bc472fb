package cn.velrevo.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handed to the reload binder. invoke forwards to reLoad, which throws if viewModel is not yet
 * set.
 */
public final class CreateCategoryActivity$4 extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        callReLoad();
        return Unit.INSTANCE;
    }

    public final void callReLoad() {
        CreateCategoryActivity.invokeReLoad((CreateCategoryActivity) this.receiver);
    }

    public CreateCategoryActivity$4(Object obj) {
        super(0, obj, CreateCategoryActivity.class, "reLoad", "reLoad()V", 0);
    }
}
