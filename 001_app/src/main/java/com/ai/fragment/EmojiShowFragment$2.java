package com.ai.fragment;

import com.ai.entity.EmojiBlank;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference that EmojiPickerBinder calls with a clicked blank; receiver is the fragment
 * given to the constructor.
 */
public final class EmojiShowFragment$2 extends FunctionReferenceImpl implements Function1 {
    public EmojiShowFragment$2(Object obj) {
        super(1, obj, EmojiShowFragment.class, "onItemBackupsClick", "onItemBackupsClick(Lcom/ai/entity/EmojiBlank;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // Returns Unit because Function1 must return a value.
        onItemBackupsClick((EmojiBlank) obj);
        return Unit.INSTANCE;
    }

    public final void onItemBackupsClick(EmojiBlank emojiBlank) {
        Intrinsics.checkNotNullParameter(emojiBlank, "p0");
        EmojiShowFragment.onItemBackupsClick((EmojiShowFragment) this.receiver, emojiBlank);
    }
}
