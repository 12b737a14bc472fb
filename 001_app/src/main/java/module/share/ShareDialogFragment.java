/*
 * Inflates fragment_splash and hands its ad container to SplashAd.load. When that callback fires,
 * it records the launch in CacheConfig and sets the view model's finished value to true.
 */
package module.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ads.splash.SplashAd;
import app.common.data.CacheConfig;
import app.common.data.splash.SplashViewModel;
import cn.velrevo.R;

/**
 * The splash page: shows the splash ad when the ad SDK has one, then posts "finished" to its SplashViewModel
 * (and marks the first run done).
 */
public class ShareDialogFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        // ViewModelProvider(this) scopes the model to this fragment, so anything waiting for the
        // finish must ask the same owner to get this instance.
        SplashViewModel viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // The reason argument is ignored, so every outcome ends the splash the same way.
        SplashAd.load(view.findViewById(R.id.splash_ad_container), reason -> {
            // The launch is recorded before finished is set, so observers reacting to finished
            // already see the first run marked.
            CacheConfig.INSTANCE.setLaunched(view.getContext());
            viewModel.getFinished().setValue(true);
        });
    }
}
