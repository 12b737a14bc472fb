package app.navigation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and "onGoToCreate()V" describe a no-argument void method, so keep both matching.
 */
class OnGoToCreateReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    app.navigation.OnGoToCreateHost::class.java,
    "onGoToCreate",
    "onGoToCreate()V",
    0
), kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Throws if the receiver is null or not an OnGoToCreateHost.
     */
    override fun invoke() {
        // Bound reference: forwards to the host's onGoToCreate through its static accessor
        app.navigation.OnGoToCreateHost.accessOnGoToCreate(receiver as app.navigation.OnGoToCreateHost)
    }
}
