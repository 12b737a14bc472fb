/*
 * Fills a work cell from its WorkInfo: the picture through Glide, plus a state line that reports
 * creating or failed, or else shows the result text when there is no picture.
 */
package app.emoji.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

import app.emoji.item.WorkItem;
import app.emoji.work.model.WorkInfo;
import app.emoji.work.model.WorkState;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A work cell of the my-page grid: its picture, or its state / text; a tap hands the work on. */
public class WorkItemBinder extends ItemBinder<WorkItem> {
    private final Function1<? super WorkInfo, Unit> onClick;

    public WorkItemBinder(Function1<? super WorkInfo, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_work;
    }

    @Override
    public void bind(WorkItem value, BinderViewHolder holder) {
        WorkInfo work = value.work;
        ImageView image = holder.itemView.findViewById(R.id.work_image);
        TextView state = holder.itemView.findViewById(R.id.work_state);
        if (work.imageUrl != null) {
            Glide.with(image).load(work.imageUrl).into(image);
        }
        // Example: a finished work with no imageUrl and result text hi shows hi, while a work with
        // a picture leaves the line empty.
        if (work.status == WorkState.CREATING) {
            state.setText(R.string.work_state_creating);
        } else if (work.status == WorkState.FAILED) {
            state.setText(R.string.work_state_failed);
        } else {
            state.setText(work.result == null || work.imageUrl != null ? "" : work.result.text);
        }
        // An empty state line is removed from the layout, so a cell with only a picture carries no
        // blank line.
        state.setVisibility(state.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // Set again on every bind, so a recycled view hands on the work it now shows and not an
        // earlier one.
        holder.itemView.setOnClickListener(v -> onClick.invoke(work));
    }
}
