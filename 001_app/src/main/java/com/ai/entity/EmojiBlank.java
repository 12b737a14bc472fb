/*
 * Grid-cell value: the id is fixed at construction and the checked flag is the only state that
 * changes.
 */
package com.ai.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An empty cell of the 12-cell emoji grid; the checked one is the undo cell. */
public final class EmojiBlank {
    private final int id;
    private boolean checked;

    public EmojiBlank(int id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }

    /** Kotlin default-argument constructor: bit 2 of mask leaves checked false. */
    public EmojiBlank(int id, boolean checked, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 gives (2 & 2) != 0, so checked is false whatever was passed; mask 0
        // keeps the passed value.
        this(id, (mask & 2) == 0 && checked);
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
