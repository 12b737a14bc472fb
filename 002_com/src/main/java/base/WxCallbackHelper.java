/*
 * Fixes the start-up order of a screen: theme, platform onCreate, arguments, binding inflation and
 * content view, then view setup with the bound views. Subclasses must supply inflateBinding and
 * override only the hooks they need; the other hooks are empty.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** Base of the screens built on a view binding: reads its arguments, inflates the binding, then sets up its views. */
public abstract class WxCallbackHelper<B extends ViewBinding> extends AppCompatActivity {
    /**
     * Null until onCreate inflates it, so getBinding returns null before that.
     */
    private B binding;

    public B getBinding() {
        return binding;
    }

    public abstract B inflateBinding(LayoutInflater inflater);

    /**
     * Forwards to initBinding, so a subclass may override either method; overriding this one
     * without calling super skips initBinding.
     */
    public void initViews(B binding, Bundle savedInstanceState) {
        initBinding(binding, savedInstanceState);
    }

    /** The hook of the screens that set up their views under this name (VipBuyActivity). */
    public void initBinding(B binding, Bundle savedInstanceState) {
    }

    /** Sets the screen's theme before its views are made. */
    public void applyTheme(Bundle savedInstanceState) {
    }

    public void inflateArgs(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so a setTheme inside it takes effect for the window.
        applyTheme(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Arguments are read before the binding exists, so inflateArgs must not touch any views.
        inflateArgs(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews(binding, savedInstanceState);
    }
}
