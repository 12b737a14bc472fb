package cn.velrevo.activity;

import com.ai.data.ClassifyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps CreateCategoryActivity.onItemClick as a Function1 so ItemBinder can call it per clicked
 * row.
 */
public final class CreateCategoryActivity$3 extends FunctionReferenceImpl implements Function1 {
    public CreateCategoryActivity$3(Object obj) {
        super(1, obj, CreateCategoryActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        onItemClick2((ClassifyInfo) obj);
        return Unit.INSTANCE;
    }

    public final void onItemClick2(ClassifyInfo p0) {
        // A null item throws here and never reaches the activity.
        Intrinsics.checkNotNullParameter(p0, "p0");
        CreateCategoryActivity.access$onItemClick((CreateCategoryActivity) this.receiver, p0);
    }
}
