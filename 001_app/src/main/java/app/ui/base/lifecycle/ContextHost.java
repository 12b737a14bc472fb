/*
 * Lets components reach their host screen's Context without knowing whether the host is an
 * activity or a fragment.
 */
package app.ui.base.lifecycle;

import android.content.Context;

/** A screen (activity or fragment) that hosts LifecycleComponents. */
public interface ContextHost {
    Context hostContext();
}
