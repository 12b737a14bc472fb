package app.emoji.picker

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CreateScreen.onGoToCreate.
class CreateScreen9(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    CreateScreen::class.java,
    "onGoToCreate",
    "onGoToCreate()V",
    0,
), () -> Unit {
    public override fun invoke() {
        invokeOnGoToCreate()
    }

    public fun invokeOnGoToCreate() {
        // Casting fails with an exception if the bound receiver is null or not a CreateScreen.
        CreateScreen.onGoToCreate(receiver as CreateScreen)
    }
}
