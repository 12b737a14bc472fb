// Stand-in for the app-lifecycle framework's application delegate (not served). It calls the lifecycle's hooks in
// order: base context attached, create, then privacy agreed (at once when the agreement is stored, else at the first
// activity start or resume after it has been stored), with the main-process and agreed flags.
package appcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import service.ServiceRegistry;

public final class ApplicationDelegate<T extends AppLifecycle> {
    private final T lifecycle;
    private boolean agreedHandled;

    public ApplicationDelegate(T lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void attachBaseContext(Context base, Application application) {
        lifecycle.onBaseContextAttached(application, isMainProcess(base), lifecycle.isPrivacyAgreementAgreed(base));
    }

    public void onCreate(Application application) {
        boolean mainProcess = isMainProcess(application);
        boolean agreed = lifecycle.isPrivacyAgreementAgreed(application);
        lifecycle.onCreate(application, mainProcess, agreed);
        Function1<ServiceRegistry, Unit> registrant = lifecycle.provideServiceRegistrant();
        if (registrant != null) {
            registrant.invoke(new ServiceRegistry());
        }
        if (agreed) {
            agreed(application, mainProcess);
            return;
        }
        lifecycle.onPrivacyAgreementDisagreedWhenApplicationOnCreate(application, mainProcess);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void check() {
                if (!agreedHandled && lifecycle.isPrivacyAgreementAgreed(application)) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    agreed(application, mainProcess);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                check();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                check();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void agreed(Application application, boolean mainProcess) {
        agreedHandled = true;
        lifecycle.onPrivacyAgreementAgreed(application, mainProcess);
        lifecycle.onAttributionComplete(application, lifecycle.getAttribution(application), mainProcess);
    }

    private static boolean isMainProcess(Context context) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return process == null || process.equals(context.getPackageName());
    }
}
