/*
 * Category entry for the emoji strip implementing Option: the text and both page indexes are fixed
 * at construction, while selected starts false and is the only field that changes.
 */
package com.ixlefen.entity;

import app.emoji.model.Option;

/** Emoji category of the keyboard's strip: its name and its first and last page. */
public final class StatusBarHelper implements Option {
    private final String text;
    private final int position;
    private final int size;
    private boolean selected;

    public StatusBarHelper(String text, int position, int size) {
        this.text = text;
        this.position = position;
        this.size = size;
    }

    /**
     * getText and isSelected are the Option members; the page indexes are extra accessors.
     */
    @Override
    public String getText() {
        return text;
    }

    /** Index of the category's first page. */
    public int getPosition() {
        return position;
    }

    /** Index of the category's last page. */
    public int getSize() {
        return size;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
