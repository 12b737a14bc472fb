package cn.velrevo.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handed to the refresh binder. Each invoke calls refresh, which resets the list before asking the
 * view model.
 */
public final class CreateCategoryActivity$2 extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        callRefresh();
        return Unit.INSTANCE;
    }

    public final void callRefresh() {
        CreateCategoryActivity.invokeRefresh((CreateCategoryActivity) this.receiver);
    }

    public CreateCategoryActivity$2(Object obj) {
        super(0, obj, CreateCategoryActivity.class, "refresh", "refresh()V", 0);
    }
}
