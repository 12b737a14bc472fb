/*
 * Bridges a hot-patch ApplicationLike entry point to the app's AppLifecycle contract. The platform
 * callbacks onBaseContextAttached(Context) and onCreate() are forwarded to an ApplicationDelegate,
 * built lazily with this object as its lifecycle. The hooks that take (Application, isMainProcess,
 * ...) run the interface defaults. Two of them also drive StartupInitializer: attachContext on
 * attachment, then install and startAfterAgreement after agreement in the main process.
 * Attribution and agreement queries go to singleton managers.
 */
package trade.raptor.matrix.tinker;

import strings.StringCodec;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.List;

import appcore.AppLifecycle;
import appcore.ApplicationDelegate;
import appcore.Attribution;
import appcore.CollectedItem;

import attribution.AttributionManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import privacy.StringDecoder;

import service.ServiceRegistry;

import startup.StartupInitializer;

public abstract class TinkerBaseApplication extends ApplicationLike implements AppLifecycle {

    // Delegate is created on first use, synchronized across threads.
    private final Lazy lazyDelegate;
    {
        // The factory is not run here, so the delegate receives this object only when getDelegate
        // is first called.
        lazyDelegate = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new DelegateFactory()
        );
    }

    final class DelegateFactory
            extends Lambda<ApplicationDelegate<AppLifecycle>>
            implements Function0<ApplicationDelegate<AppLifecycle>> {

        /**
         * The 0 passed to Lambda is the arity of invoke, which takes no arguments.
         */
        public DelegateFactory() {
            super(0);
        }

        @Override
        public final ApplicationDelegate<AppLifecycle> invoke() {
            // The outer instance is handed over as the delegate's AppLifecycle.
            return new ApplicationDelegate<>(TinkerBaseApplication.this);
        }
    }

    private final ApplicationDelegate<AppLifecycle> getDelegate() {
        // The cast holds because the lazy value can only come from DelegateFactory.
        return (ApplicationDelegate<AppLifecycle>) lazyDelegate.getValue();
    }

    public TinkerBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Context base) {
        // A null base throws here, before the delegate is created.
        Intrinsics.checkNotNullParameter(base,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        ApplicationDelegate<AppLifecycle> delegate = getDelegate();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        // The delegate gets both the raw base context and the hosting Application, because this
        // class is not an Application itself.
        delegate.attachBaseContext(
                base,
                application
        );
    }

    @Override
    public void onCreate(Application application, boolean isMainProcess, boolean isAgreed) {
        // Runs the interface's default body, which subclasses may override.
        AppLifecycle.DefaultImpls.onCreate(this, application, isMainProcess, isAgreed);
    }

    @CallSuper
    @Override
    public void onCreate() {
        ApplicationDelegate<AppLifecycle> delegate = getDelegate();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        // Uses the same delegate instance as attachment, because the lazy value is cached.
        delegate.onCreate(application);
    }

    @Override
    public List<CollectedItem> collect() {
        return AppLifecycle.DefaultImpls.collect(this);
    }

    @Override
    public final Attribution getAttribution(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        // The answer comes from the process-wide AttributionManager singleton, so every subclass
        // shares it; the method is final.
        return AttributionManager.Companion.getInstance().getAttribution(context);
    }

    @Override
    public final boolean isPrivacyAgreementAgreed(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        // The agreement state is read from a singleton rather than kept on this object.
        return StringDecoder.Companion.getInstance().isPrivacyAgreementAgreed(context);
    }

    @CallSuper
    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean isMainProcess) {
        Intrinsics.checkNotNullParameter(application,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        AppLifecycle.DefaultImpls.onPrivacyAgreementAgreed(this, application, isMainProcess);
        // Only the main process runs startup work after the user agrees, so secondary processes
        // skip it.
        if (isMainProcess) {
            // install registers this object before startAfterAgreement begins the deferred
            // startup.
            StartupInitializer.install(this);
            StartupInitializer.startAfterAgreement();
        }
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Application application, boolean isMainProcess, boolean isAgreed) {
        Intrinsics.checkNotNullParameter(application,
                StringCodec.decode(new byte[]{},
                new byte[]{}));
        AppLifecycle.DefaultImpls.onBaseContextAttached(this, application, isMainProcess, isAgreed);
        // Runs after the interface defaults, so any default attachment work happens first.
        StartupInitializer.attachContext(this);
    }

    @Override
    public void onAttributionComplete(Application application,
            Attribution attribution, boolean isMainProcess) {
        AppLifecycle.DefaultImpls.onAttributionComplete(this, application, attribution, isMainProcess);
    }

    @Override
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess) {
        AppLifecycle.DefaultImpls.onPrivacyAgreementDisagreedWhenApplicationOnCreate(this, application, isMainProcess);
    }

    @Override
    public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
        return AppLifecycle.DefaultImpls.provideServiceRegistrant(this);
    }
}
