package base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** Base of the screens built on a view binding: reads its arguments, inflates the binding, then sets up its views. */
public abstract class WxCallbackHelper<B extends ViewBinding> extends AppCompatActivity {
    private B binding;

    public B getBinding() {
        return binding;
    }

    public abstract B inflateBinding(LayoutInflater inflater);

    public abstract void initViews(B binding, Bundle savedInstanceState);

    public void inflateArgs(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateArgs(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews(binding, savedInstanceState);
    }
}
