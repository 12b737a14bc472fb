// Stand-in for the in-house app-lifecycle framework (not served): the hooks an application implements, with the
// default implementations that Kotlin callers reach through DefaultImpls.
package appcore;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import service.ServiceRegistry;

public interface AppLifecycle {

    void onBaseContextAttached(Application application, boolean isMainProcess, boolean isAgreed);

    void onCreate(Application application, boolean isMainProcess, boolean isAgreed);

    boolean isPrivacyAgreementAgreed(Context context);

    void onPrivacyAgreementAgreed(Application application, boolean isMainProcess);

    void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess);

    Attribution getAttribution(Context context);

    void onAttributionComplete(Application application, Attribution attribution, boolean isMainProcess);

    List<CollectedItem> collect();

    Function1<ServiceRegistry, Unit> provideServiceRegistrant();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onBaseContextAttached(AppLifecycle self, Application application, boolean isMainProcess,
                boolean isAgreed) {
        }

        public static void onCreate(AppLifecycle self, Application application, boolean isMainProcess,
                boolean isAgreed) {
        }

        public static void onPrivacyAgreementAgreed(AppLifecycle self, Application application,
                boolean isMainProcess) {
        }

        public static void onPrivacyAgreementDisagreedWhenApplicationOnCreate(AppLifecycle self,
                Application application, boolean isMainProcess) {
        }

        public static void onAttributionComplete(AppLifecycle self, Application application,
                Attribution attribution, boolean isMainProcess) {
        }

        public static List<CollectedItem> collect(AppLifecycle self) {
            return Collections.emptyList();
        }

        public static Function1<ServiceRegistry, Unit> provideServiceRegistrant(AppLifecycle self) {
            return null;
        }
    }
}
