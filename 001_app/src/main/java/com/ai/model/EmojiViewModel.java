/*
 * Value object for a style choice: name, image and page are fixed at construction, and only the
 * selection flag changes.
 */
package com.ai.model;

import app.preview.classify.ClassifyInfo;

/** A style row of a creation screen: name, picture, checked flag and the category page it stands for. */
public class EmojiViewModel {
    private final String name;
    private final String image;
    private boolean selected;
    private final ClassifyInfo.Page subInfo;

    public EmojiViewModel(String name, String image, boolean selected, ClassifyInfo.Page subInfo) {
        this.name = name;
        this.image = image;
        this.selected = selected;
        this.subInfo = subInfo;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * setSelected and setChecked write the same field, which both isSelected and getSelected read
     * back, so a row cannot be checked and unselected at once.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public ClassifyInfo.Page getSubInfo() {
        return subInfo;
    }
}
