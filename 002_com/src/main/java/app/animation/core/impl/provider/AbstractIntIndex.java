/*
 * Declares accessors for a Resources object and a Context.
 */
package app.animation.core.impl.provider;

import android.content.Context;

import android.content.res.Resources;

public interface AbstractIntIndex {

    public Resources getResources();
    public Context getContext();
}
