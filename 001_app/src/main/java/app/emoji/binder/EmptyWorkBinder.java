/*
 * Binds the placeholder row for an empty works list to item_my_work_empty and forwards any tap on
 * it to the click function.
 */
package app.emoji.binder;

import com.calvonix.bzdialects.R;

import app.emoji.item.EmptyWorkItem;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The no-works row; a tap goes to the play ways. */
public class EmptyWorkBinder extends ItemBinder<EmptyWorkItem> {
    private final Function0<Unit> onClick;

    public EmptyWorkBinder(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_work_empty;
    }

    @Override
    public void bind(EmptyWorkItem value, BinderViewHolder holder) {
        // The row carries no data, so the click function takes no arguments.
        holder.itemView.setOnClickListener(v -> onClick.invoke());
    }
}
