/*
 * Lazily creates one shared IntNode and forwards resource and context lookups to whatever
 * AbstractIntIndex is stored in its public index field, returning null from both getters until
 * that field is set.
 */
package app.animation.core.impl.provider;

import android.content.Context;

import android.content.res.Resources;

public class IntNode implements AbstractIntIndex{
    public static IntNode instance;
   public AbstractIntIndex index;
    public static IntNode getInstance() {
        if (instance == null) {
            synchronized (IntNode.class) {
                if (instance == null) {
                    instance = new IntNode();
                }
            }
        }
        return instance;
    }

    @Override
    public Resources getResources() {
        return index==null?null:index.getResources();
    }

    @Override
    public Context getContext() {
        return  index==null?null:index.getContext();
    }
}
