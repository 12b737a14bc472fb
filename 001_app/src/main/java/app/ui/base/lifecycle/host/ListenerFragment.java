/*
 * Fragment version of the same host. Components are collected through register and are all
 * detached and released whenever the view is destroyed. Registry calls act on the hosting activity
 * instead of the fragment itself.
 */
package app.ui.base.lifecycle.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.lifecycle.ContextHost;
import app.ui.base.lifecycle.HostRegistry;
import app.ui.base.lifecycle.LifecycleComponent;

public class ListenerFragment extends Fragment implements ContextHost {

    public final LinkedList<LifecycleComponent> listeners = new LinkedList<>();

    @Override
    public void onDestroyView() {
        for (LifecycleComponent component : listeners) {
            component.unregisterSelf(this);
            component.release();
        }
        // The list starts empty again, so components must be registered again for each new view.
        listeners.clear();
        super.onDestroyView();
    }

    public void registerSelf() {
        Activity activity = getActivity();
        // A detached fragment has no activity, so nothing is registered.
        if (activity == null) {
            return;
        }
        // A finishing or destroyed activity is never added to the registry.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HostRegistry.Companion.getInstance(activity).register(activity);
    }

    public void unregisterSelf() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HostRegistry.Companion.getInstance(activity).unregister(activity);
    }

    @Override
    public Context hostContext() {
        // This returns null while the fragment is not attached.
        return getContext();
    }

    public final void register(LifecycleComponent component) {
        Intrinsics.checkNotNullParameter(component, "p");
        if (!listeners.contains(component)) {
            component.registerSelf(this);
            listeners.add(component);
        }
    }

}
