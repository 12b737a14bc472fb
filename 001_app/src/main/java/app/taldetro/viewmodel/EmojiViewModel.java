/*
 * Publishes an emoji list through getData and splits text into emoji clusters with getList. attach
 * sets data to a new empty list. getList walks the text once, keeps one open cluster and closes it
 * into an Emoji whenever a code point cannot extend it.
 */
package app.taldetro.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import common.emoji.model.Emoji;

/**
 * Emoji of an emoji work. attach() makes the emoji set ready and emits it; getList(text) splits a work's text
 * into its emoji (an emoji keeps its variation selectors, skin tones and zero-width-joined parts; other
 * characters are skipped).
 */
public class EmojiViewModel extends ViewModel {
    private final MutableLiveData<List<Emoji>> data = new MutableLiveData<>();

    public LiveData<List<Emoji>> getData() {
        return data;
    }

    public void attach(Activity activity) {
        data.setValue(new ArrayList<>());
    }

    public List<Emoji> getList(String text) {
        List<Emoji> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // True right after a zero-width joiner, so the next code point, whatever it is, is added
        // to the current cluster.
        boolean join = false;
        // Steps by code point, not by char, so emoji above the basic plane, stored as surrogate
        // pairs, are read whole.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean modifier = cp == 0xFE0F || cp == 0x20E3 || (cp >= 0x1F3FB && cp <= 0x1F3FF);
            if (cp == 0x200D || modifier) {
                // A joiner or modifier with no open cluster before it is dropped.
                if (current.length() > 0) {
                    current.appendCodePoint(cp);
                    join |= cp == 0x200D;
                }
                continue;
            }
            if (join) {
                current.appendCodePoint(cp);
                join = false;
                continue;
            }
            // Any other code point closes the open cluster, and it opens a new one only when
            // isEmoji accepts it. For "a👍🏽b": the thumb opens a cluster, the skin tone joins it
            // and "b" closes it, giving one Emoji.
            if (current.length() > 0) {
                list.add(new Emoji(current.toString()));
                current.setLength(0);
            }
            if (isEmoji(cp)) {
                current.appendCodePoint(cp);
            }
        }
        // Emits a cluster that runs to the end of the text.
        if (current.length() > 0) {
            list.add(new Emoji(current.toString()));
        }
        return list;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x00A9 || cp == 0x00AE;
    }
}
