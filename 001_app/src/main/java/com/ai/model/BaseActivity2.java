/*
 * Value object for a ratio choice: ratio and title are fixed and only the selected flag changes.
 * getRatio, getType and getEmojiType all return the same ratio, and isSelected and getSelected
 * read the same flag, so callers may use any of them.
 */
package com.ai.model;

import common.core.share.PictureRatio;

/** A picture-ratio option of a creation screen: the ratio, its label and whether it is chosen. */
public class BaseActivity2 {
    private final PictureRatio ratio;
    private final String title;
    private boolean selected;

    public BaseActivity2(PictureRatio ratio, String title, boolean selected) {
        this.ratio = ratio;
        this.title = title;
        this.selected = selected;
    }

    public PictureRatio getRatio() {
        return ratio;
    }

    public PictureRatio getType() {
        return ratio;
    }

    public PictureRatio getEmojiType() {
        return ratio;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
