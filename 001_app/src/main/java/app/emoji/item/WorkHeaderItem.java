/*
 * Marks a work as the grid's head cell and adds nothing to WorkItem.
 */
package app.emoji.item;

import app.emoji.work.model.WorkInfo;

/** A work shown as the head of the my-page grid. */
public class WorkHeaderItem extends WorkItem {
    public WorkHeaderItem(WorkInfo work) {
        super(work);
    }
}
