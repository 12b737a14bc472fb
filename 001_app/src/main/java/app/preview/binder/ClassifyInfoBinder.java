/*
 * Fills a category row with the category name and its page titles joined by a middle dot, and
 * routes taps to the callback given at construction.
 */
package app.preview.binder;

import android.widget.TextView;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.List;

import app.preview.classify.ClassifyInfo;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.jvm.functions.Function1;

/** A category row: its name and the titles of its pages; a tap hands the category to onClick. */
public final class ClassifyInfoBinder extends ItemBinder<ClassifyInfo> {
    private final Function1 onClick;

    public ClassifyInfoBinder(Function1 onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_info;
    }

    @Override
    public void bind(ClassifyInfo value, BinderViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_category_name)).setText(value.name);
        // Titles keep page order: pages titled A and B show as "A · B", and a category with no
        // pages shows an empty line.
        List<String> titles = new ArrayList<>();
        for (ClassifyInfo.Page page : value.pages) {
            titles.add(page.title);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_category_pages)).setText(String.join(" · ", titles));
        // The listener is set on every bind, so a reused row reports the category it shows now.
        holder.itemView.setOnClickListener(v -> onClick.invoke(value));
    }
}
