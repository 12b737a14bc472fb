package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeAdapter extends BaseBinderAdapter<BinderViewHolder> {
    /**
     * Keyed by exact runtime class; registering a class again replaces its earlier binder.
     */
    public final Map<Class<?>, ItemBinder<Object>> binders = new LinkedHashMap<>();
    public final void setData2(List<? extends Object> list) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            private final List<?> newList = list;
            private final List<Object> oldList = getItems();

            public int getNewListSize() {
                return this.newList.size();
            }

            public int getOldListSize() {
                return this.oldList.size();
            }

            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity, not equals: an equal but distinct object counts as a removal plus an
                // insertion.
                return this.oldList.get(oldItemPosition) == this.newList.get(newItemPosition);
            }

            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
            }

            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                this.newList.get(newItemPosition);
                this.oldList.get(oldItemPosition);
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }
        });
        
        // oldList aliases the live item list, so it is replaced only after calculateDiff has
        // finished.
        diff.dispatchUpdatesTo(this);
        getItems().clear();
        getItems().addAll(list);
    }

    public final <Binder extends ItemBinder<?>> void register(final Class<?> clazz, Binder binder) {
        binders.put(clazz, (ItemBinder) binder);
    }


    /*
     * Emoji 的子类未单独注册时，使用 Emoji 注册的 Binder
     */
    public final ItemBinder<Object> getBinder(Object model) {
        // Exact-class lookup, so subclasses match only through the Emoji fallback below.
        ItemBinder<Object> binder = binders.get(model.getClass());
        if (model instanceof feature.emoji.EmojiItems.Emoji && binder == null) {
            binder = binders.get(feature.emoji.EmojiItems.Emoji.class);
        }
        return binder;
    }
    public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id, the default of getViewType, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BinderViewHolder(view);
    }

    public void onBindViewHolder(BinderViewHolder holder, int position) {
        Object model = getItems().get(position);
        ItemBinder<Object> binder = getBinder(model);
        if (binder != null) {
            binder.bind(model, holder);
        }

    }

    public int getItemViewType(final int position) {
        Object model = getItems().get(position);
        ItemBinder<Object> binder = getBinder(model);
        Integer vt;
        if (binder == null) {
            vt = null;
        } else {
            vt = binder.getViewType(model);
        }

        // Every item class, or an Emoji subclass, needs a registered binder before display, or
        // this throws.
        if (vt == null){
            throw new NullPointerException("未发现 " + model + " 绑定的 Binder");
        }
        return vt;
    }
}
