/*
 * Reuses WorkItemBinder unchanged, so a head cell binds, looks and clicks just like any work cell.
 */
package app.emoji.binder;

import app.emoji.work.model.WorkInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A head work cell: drawn as a work cell. */
public class WorkHeaderBinder extends WorkItemBinder {
    public WorkHeaderBinder(Function1<? super WorkInfo, Unit> onClick) {
        super(onClick);
    }
}
