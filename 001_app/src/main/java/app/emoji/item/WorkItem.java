/*
 * Wraps one WorkInfo as a grid row for WorkItemBinder to bind.
 */
package app.emoji.item;

import app.emoji.work.model.WorkInfo;

/** A work in the my-page grid. */
public class WorkItem {
    public final WorkInfo work;

    public WorkItem(WorkInfo work) {
        this.work = work;
    }
}
