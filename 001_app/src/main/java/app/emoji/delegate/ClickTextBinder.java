/*
 * Binds a ClickTextItem to a row. It fills the row's TextView from the model's optional string
 * resource. It wraps the binder's no-argument onClick callback in a one-argument lambda and passes
 * that lambda to ViewClickHelper.setOnDoubleClick on the whole item view.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.TextView;

import app.emoji.model.ClickTextItem;
import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClickTextBinder extends ItemBinder<ClickTextItem> {
    public final Function0<Unit> onClick;

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public void bind(ClickTextItem model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Number textRes;
        // A null text resource skips setText, so the TextView keeps whatever text it already
        // shows.
        if ((textRes = model.getTextRes()) != null) {
            int resId = textRes.intValue();
            View itemView = viewHolder.itemView;
            // The model holds a string resource id
            ((TextView) itemView.findViewById(2131362154)).setText(resId);
        }

        // Adapts the no-argument callback to the Function1 that ViewClickHelper takes; the view
        // argument is null-checked and then ignored.
        class ClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                this.onClickView((View) o);
                return Unit.INSTANCE;
            }

            public final void onClickView(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ClickTextBinder.this.getOnClick().invoke();
            }

            ClickAction() {
                // Passing 1 to super declares the lambda's arity as one argument.
                super(1);
            }

        }

        Function1 action = new ClickAction();
        // The handler goes on the entire item view, not just the TextView, and a fresh ClickAction
        // is created on every bind.
        ViewClickHelper.INSTANCE.setOnDoubleClick(viewHolder.itemView, action);
    }

    @Override
    public int getLayoutRes() {
        return 2131558484;
    }

    public ClickTextBinder(Function0<Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
    }
}
