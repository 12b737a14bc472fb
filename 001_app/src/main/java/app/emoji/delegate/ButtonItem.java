/*
 * Binds a list row whose one clickable view runs the constructor's no-argument callback on every
 * click. The row's model is checked for null but otherwise unused, so each bound row triggers the
 * same action.
 */
package app.emoji.delegate;

import android.view.View;

import app.emoji.model.ThirdLoginCallback;
import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ButtonItem extends ItemBinder<ThirdLoginCallback> {
    public final Function0<Unit> onClick;

    public ButtonItem(Function0<Unit> onClick) {
        super();
        // A null callback fails here, at construction, rather than later at the first click.
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public int getLayoutRes() {
        return 2131558485;
    }

    @Override
    public void bind(ThirdLoginCallback model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View button = viewHolder.itemView.findViewById(2131363541);

        // Adapts the one-argument View function that the click helper takes to the parameterless
        // onClick. invoke casts its argument to View and returns Unit as Kotlin requires.
        class ButtonClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                this.handleClick((View) o);
                return Unit.INSTANCE;
            }

            public final void handleClick(View view) {
                ButtonItem.this.getOnClick().invoke();
            }

            public ButtonClick() {
                // Arity 1 matches the single View argument that invoke receives.
                super(1);
            }
        }

        ViewClickHelper.INSTANCE.setOnClick(button, new ButtonClick());
    }

}
