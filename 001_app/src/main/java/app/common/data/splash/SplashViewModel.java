/*
 * Keeps one LiveData flag that survives configuration changes because it lives in the ViewModel;
 * it holds no value until something sets one.
 */
package app.common.data.splash;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The splash fragment's state: posts true when the splash has done its work. */
public class SplashViewModel extends ViewModel {
    private final MutableLiveData<Boolean> finished = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }
}
