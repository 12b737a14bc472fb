/*
 * Reuses WorkItemBinder unchanged, so a group's first cell binds, looks and clicks just like any
 * work cell.
 */
package app.emoji.binder;

import app.emoji.work.model.WorkInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A group's first work cell: drawn as a work cell. */
public class WorkGroupBinder extends WorkItemBinder {
    public WorkGroupBinder(Function1<? super WorkInfo, Unit> onClick) {
        super(onClick);
    }
}
