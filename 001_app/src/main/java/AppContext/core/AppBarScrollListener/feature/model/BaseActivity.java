/*
 * A mutable model holds an item's title, description, goods text, grouped TaldetroInfo lists, a
 * config, timing values, an optional emoji list and two optional strings. Groups are built up by
 * addTaldetro and setTaldetro, which append rather than replace. copy() starts from a shallow
 * clone and then swaps in fresh copies of the groups and emojis. describe() turns the fields into
 * one text dump. isActive() compares the current time with startTime plus duration, and
 * setDuration substitutes a stored default for non-positive values.
 */
package AppContext.core.AppBarScrollListener.feature.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import AppContext.base.AppBarScrollListener.ContextHolder;
import AppContext.core.AppBarScrollListener.common.core.ActivityConfig;
import AppContext.core.AppBarScrollListener.common.util.AiDrawRecord;
import util.AppBarScrollListener.text.TextDecoder;

public class BaseActivity implements Cloneable {
    public String titleText;
    public String description;
    public String goodsList;
    /**
     * The outer list is indexed by group: 0-based here, but 1-based in addTaldetro's timeId. It
     * stays null until the first successful add or set.
     */
    public List<List<TaldetroInfo>> taldetro;
    public ActivityConfig rootView;
    /**
     * startTime is compared with System.currentTimeMillis, so it is in milliseconds, and duration
     * is added to it in the same unit.
     */
    public long createTime;
    public long startTime;
    public long duration;
    /**
     * A null value means no emojis; getNoDataView exposes it as an Optional.
     */
    public @Nullable List<Emoji> noDataView;
    public @Nullable String bannerList;
    public @Nullable String contentView;

    static {
        // This block runs once when the class is loaded, and each decoded result is discarded.
        TextDecoder.decodeText("");
        TextDecoder.decodeText("");
        TextDecoder.decodeText("");
        TextDecoder.decodeText("");
        TextDecoder.decodeText("");
    }

    public BaseActivity(String titleText) {
        this.titleText = titleText;
    }

    public String getTitle() {
        return titleText;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Appends the list to the existing group at the 1-based index {@code timeId}, or adds it as a new group
     * when there is no such group yet.
     *
     * @param taldetroList taldetro to add
     * @param timeId       1-based index of the group to append to
     */
    public void addTaldetro(List<TaldetroInfo> taldetroList, int timeId) {
        // A null list changes nothing, not even the lazy allocation of the outer list.
        if (taldetroList == null) {
            return;
        }

        if (taldetro == null) {
            taldetro = new ArrayList<>();
        }

        // With 2 groups and timeId 5, the list is appended at index 2, so it becomes group 3, not
        // 5. With 2 groups and timeId 2, it merges into index 1. A timeId of 0 or less on a
        // non-empty list reaches get with a negative index, which throws
        // IndexOutOfBoundsException.
        if (taldetro.isEmpty() || taldetro.size() < timeId) {
            taldetro.add(taldetroList);
        } else {
            List<TaldetroInfo> list = taldetro.get(timeId - 1);
            // A non-empty group is extended in place. An empty or null slot is replaced by the
            // caller's own list object, so later changes to that list show up here.
            if (list != null && !list.isEmpty()) {
                list.addAll(taldetroList);
            } else {
                taldetro.set(timeId - 1, taldetroList);
            }
        }
    }

    /**
     * Sets the description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds a text dump of the fields, the couplet groups and the emojis.
     */
    @NonNull
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decodeText(""));
        builder.append(titleText);
        builder.append(TextDecoder.decodeText(""));
        builder.append(goodsList);
        builder.append(TextDecoder.decodeText(""));
        builder.append(description);
        builder.append(TextDecoder.decodeText(""));
        List<List<TaldetroInfo>> groups = taldetro;
        if (groups != null && !groups.isEmpty()) {
            int size = taldetro.size();
            for (int i = 0; i < size; i++) {
                List<TaldetroInfo> group = taldetro.get(i);
                int groupSize = group.size();
                for (int j = 0; j < groupSize; j++) {
                    // Each couplet starts with a separator. The group index i (0-based), its items
                    // and a newline are written only when getItems is non-null.
                    List<CoupletItem> items = group.get(j).getItems();
                    builder.append(TextDecoder.decodeText(""));
                    if (items != null) {
                        builder.append(i);
                        builder.append(TextDecoder.decodeText(""));
                        for (CoupletItem item : items) {
                            builder.append(TextDecoder.decodeText(""));
                            builder.append(item.getId());
                            builder.append(TextDecoder.decodeText(""));
                            builder.append(item.getName());
                            builder.append(TextDecoder.decodeText(""));
                            builder.append(item.getText());
                            builder.append(TextDecoder.decodeText(""));
                            builder.append(item.getType());
                            builder.append(TextDecoder.decodeText(""));
                            builder.append(item.getValue());
                            builder.append(TextDecoder.decodeText(""));
                        }
                        builder.append("\n");
                    }
                }
            }
        }
        // Optional.or supplies an empty list, so a null noDataView writes nothing. Otherwise each
        // emoji's toString goes on its own line.
        for (Emoji emoji : getNoDataView().or(Collections.<Emoji>emptyList())) {
            builder.append(emoji);
            builder.append("\n");
        }
        // StringBuilder writes null fields as the text "null".
        return builder.append(TextDecoder.decodeText(""))
                .append(contentView)
                .append(TextDecoder.decodeText(""))
                .append(TextDecoder.decodeText(""))
                .append(bannerList)
                .append(TextDecoder.decodeText(""))
                .toString();
    }

    /**
     * Appends the given groups to the existing ones.
     */
    public void setTaldetro(List<List<TaldetroInfo>> taldetro) {
        // The groups are appended after the existing ones, and their inner lists are shared with
        // the caller, not copied. A null argument is ignored.
        if (taldetro == null) {
            return;
        }
        if (this.taldetro == null) {
            this.taldetro = new ArrayList<>();
        }
        this.taldetro.addAll(taldetro);
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setContentView(@Nullable String contentView) {
        this.contentView = contentView;
    }

    public String getDescriptionText() {
        return description;
    }

    public void setNoDataView(@Nullable List<Emoji> noDataView) {
        this.noDataView = noDataView;
    }

    @NonNull
    public Optional<List<Emoji>> getNoDataView() {
        return Optional.fromNullable(noDataView);
    }

    @NonNull
    public Optional<String> getContentView() {
        return Optional.fromNullable(contentView);
    }

    @NonNull
    public Optional<String> getOptionalBannerList() {
        return Optional.fromNullable(bannerList);
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodsText() {
        return goodsList;
    }

    /**
     * Returns a copy whose couplet groups and emoji list are copied as well.
     */
    @NonNull
    public BaseActivity copy() {
        try {
            // The clone is shallow, so the strings and rootView are shared with this object. Only
            // taldetro and noDataView get replaced by copies. Object.clone throws
            // CloneNotSupportedException only for classes that do not implement Cloneable, and
            // here it is rewrapped as an unchecked IllegalStateException.
            BaseActivity baseActivity = (BaseActivity) clone();
            baseActivity.taldetro = copyTaldetro(this.taldetro);
            baseActivity.noDataView = copyEmojis(this.noDataView);
            return baseActivity;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies every group and every couplet in it; null groups and null taldetro are skipped.
     */
    @Nullable
    public static List<List<TaldetroInfo>> copyTaldetro(@Nullable List<List<TaldetroInfo>> groups) {
        if (groups == null) {
            return null;
        }
        // Order is kept but null groups are dropped, so indexes can shift: [A, null, B] becomes
        // [A', B'], and B moves from index 2 to 1.
        List<List<TaldetroInfo>> copies = new ArrayList<>();
        for (List<TaldetroInfo> group : groups) {
            if (group == null) {
                continue;
            }
            List<TaldetroInfo> groupCopy = new ArrayList<>();
            // Each group copy is a new ArrayList, so adding to it does not touch the source group.
            for (TaldetroInfo couplet : group) {
                if (couplet == null) {
                    continue;
                }
                groupCopy.add(couplet.copy());
            }
            copies.add(groupCopy);
        }
        return copies;
    }

    /**
     * Clones every emoji; null entries and entries that cannot be cloned are skipped.
     */
    @Nullable
    public static List<Emoji> copyEmojis(@Nullable List<Emoji> emojis) {
        if (emojis == null) {
            return null;
        }
        List<Emoji> copies = new ArrayList<>();
        for (Emoji emoji : emojis) {
            if (emoji == null) {
                continue;
            }
            try {
                // Entries whose clone fails are dropped, so the result can be shorter than the
                // input.
                copies.add((Emoji) emoji.clone());
            } catch (CloneNotSupportedException e) {
                // Ignored
            }
        }
        return copies;
    }

    public List<List<TaldetroInfo>> getTaldetro() {
        return taldetro;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isActive() {
        // With startTime 1000 and duration 500, now = 900 and now = 1200 both give true, while now
        // = 1500 gives false because the end bound is exclusive.
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis < startTime || (currentTimeMillis < (startTime + duration));
    }

    public void setDuration(long duration) {
        // A zero or negative duration is replaced by the default from the AiDrawRecord built for
        // the app context, so ContextHolder must already hold a context. Positive values are
        // stored unchanged.
        if (duration <= 0) {
            AiDrawRecord record = AiDrawRecord.goodsListOf(ContextHolder.getContext());
            this.duration = record.getDurationMillis();
        } else {
            this.duration = duration;
        }
    }

    public long getDuration() {
        return duration;
    }

    @NonNull
    @Override
    public String toString() {
        // This returns Object's identity-based text; describe() produces the field dump.
        return super.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setBannerList(@Nullable String bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * The argument is ignored and no field changes.
     */
    public void setEnabled(boolean enabled) {
        // Intentionally empty.
    }
}
