/*
 * Marks a work as a group's first cell and adds nothing to WorkItem.
 */
package app.emoji.item;

import app.emoji.work.model.WorkInfo;

/** A work shown as the first of a group in the my-page grid. */
public class WorkGroupItem extends WorkItem {
    public WorkGroupItem(WorkInfo work) {
        super(work);
    }
}
