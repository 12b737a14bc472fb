package cn.velrevo.activity;

import app.preview.classify.ClassifyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handed to the category binder. invoke casts its argument to ClassifyInfo, so another type
 * throws, and null fails the check before onItemClick runs.
 */
public final class CreateCategoryActivity$3 extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        callOnItemClick((ClassifyInfo) obj);
        return Unit.INSTANCE;
    }

    public final void callOnItemClick(ClassifyInfo p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        CreateCategoryActivity.invokeOnItemClick((CreateCategoryActivity) this.receiver, p0);
    }

    public CreateCategoryActivity$3(Object obj) {
        super(1, obj, CreateCategoryActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
    }
}
