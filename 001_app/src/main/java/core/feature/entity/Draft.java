/*
 * Adds to ClassifyInfo the template id under which DraftStore files the draft.
 */
package core.feature.entity;

import app.preview.classify.ClassifyInfo;

/** A template loaded for creating: the category-like style set the creation screen starts from. */
public class Draft extends ClassifyInfo {
    public int templateId;
}
