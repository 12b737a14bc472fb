package app.animation.core.impl.provider;

import android.content.Context;

import app.animation.core.impl.resources.AnimationResources;

public interface AbstractIntIndex {

    /**
     * Implementations may return null, as IntNode does while index is unset.
     */
    public AnimationResources getResources();
    public Context getContext();
}
