/*
 * Wraps onItemViewClick as a one-argument Kotlin function for NestedGridBinder. invoke casts its
 * argument to Emoji, passes it to the receiver fragment, which forwards it to the shared view
 * model, and returns Unit.
 */
package com.ixlefen.picker;

import com.vanniktech.emoji.emoji.Emoji;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OnItemViewClickReference extends FunctionReferenceImpl implements Function1 {
  public OnItemViewClickReference(Object receiver) {
    super(1, receiver, EmojiPickerFragment.class, "onItemViewClick",
        "onItemViewClick(Lcom/vanniktech/emoji/emoji/Emoji;)V", 0);
  }

  public final void onItemViewClick(Emoji emoji) {
    // A null emoji throws here before the fragment is reached.
    Intrinsics.checkNotNullParameter(emoji, "p0");
    EmojiPickerFragment.onItemViewClick((EmojiPickerFragment) receiver, emoji);
  }

  @Override
  public Object invoke(Object emoji) {
    this.onItemViewClick((Emoji) emoji);
    return Unit.INSTANCE;
  }
}
