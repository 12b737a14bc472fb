/*
 * Binds TaldetroInfo items to rows that show an icon drawable and a line of text. Instead of a
 * plain click listener, each row gets a one-argument function through ViewClickHelper's
 * double-click setter. When that function runs, it passes the row's current layout position and
 * the bound model to the two-argument callback supplied at construction, which getOnClick also
 * exposes.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.config.TaldetroConfig.TaldetroInfo;

import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoupletBinder extends ItemBinder<TaldetroInfo> {
    public final Function2<Integer, TaldetroInfo, Unit> onClick;

    public CoupletBinder(Function2<? super Integer, ? super TaldetroInfo, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (Function2<Integer, TaldetroInfo, Unit>) onClick;
    }

    public final Function2<Integer, TaldetroInfo, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public void bind(final TaldetroInfo model, final BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Passes the item's position and model on to onClick
        final class DoubleClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onDoubleClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onDoubleClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The position is read when the click arrives, not when bind ran, so it reflects
                // where the row sits at that moment.
                getOnClick().invoke(Integer.valueOf(viewHolder.getLayoutPosition()), model);
            }

            DoubleClick() {
                // The Lambda base class takes the function's arity, one here because invoke
                // receives only the clicked View.
                super(1);
            }
        }
        // A new DoubleClick object is made per bind, so it captures this bind's model and holder.
        ViewClickHelper.INSTANCE.setOnDoubleClick(viewHolder.itemView, new DoubleClick());
        ImageView imageView = viewHolder.itemView.findViewById(com.kwad.sdk.R.id.icon);
        TextView textView = viewHolder.itemView.findViewById(com.kwad.sdk.R.id.couplet_row_text);
        // getIcon is passed to setImageResource, so it must be a drawable resource id and not a
        // URL or path.
        imageView.setImageResource(model.getIcon());
        textView.setText(model.getText());
    }

    @Override // app.view.adapter.ItemBinder
    public int getLayoutRes() {
        // bind looks up the icon and couplet_row_text ids inside this layout.
        return com.kwad.sdk.R.layout.item_couplet_row;
    }
}
