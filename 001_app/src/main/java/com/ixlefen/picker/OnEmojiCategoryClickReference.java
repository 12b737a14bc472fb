/*
 * Adapts onEmojiCategoryClick to a one-argument Kotlin function, so SelectableTextItem can call
 * the fragment when a category chip is tapped. invoke casts its argument to StatusBarHelper,
 * forwards it to the receiver fragment through the static helper, and returns Unit.
 */
package com.ixlefen.picker;

import com.ixlefen.entity.StatusBarHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OnEmojiCategoryClickReference extends FunctionReferenceImpl implements Function1 {
  public OnEmojiCategoryClickReference(Object receiver) {
    super(1, receiver, EmojiPickerFragment.class, "onEmojiCategoryClick",
        "onEmojiCategoryClick(Lcom/ai/entity/EmojiCategoryBean;)V", 0);
  }

  public final void onEmojiCategoryClick(StatusBarHelper category) {
    // A null category throws here before the fragment is reached.
    Intrinsics.checkNotNullParameter(category, "p0");
    EmojiPickerFragment.onEmojiCategoryClick((EmojiPickerFragment) receiver, category);
  }

  @Override
  public Object invoke(Object category) {
    this.onEmojiCategoryClick((StatusBarHelper) category);
    return Unit.INSTANCE;
  }
}
