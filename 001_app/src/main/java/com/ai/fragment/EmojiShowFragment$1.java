package com.ai.fragment;

import common.emoji.model.Emoji;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Function reference that EmojiAdapter calls with a tapped chosen emoji. */
public final class EmojiShowFragment$1 extends FunctionReferenceImpl implements Function1 {
    public EmojiShowFragment$1(Object obj) {
        super(1, obj, EmojiShowFragment.class, "onItemEmojiClick", "onItemEmojiClick(Lcommon/emoji/model/Emoji;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        EmojiShowFragment.onItemEmojiClick((EmojiShowFragment) this.receiver, (Emoji) obj);
        return Unit.INSTANCE;
    }
}
