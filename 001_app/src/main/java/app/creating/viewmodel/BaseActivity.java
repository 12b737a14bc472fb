/*
 * Keeps an ordered list of up to 12 picked emojis and a stack of earlier snapshots for undo. After
 * each change it posts a copy of the list and whether undo is possible. removeEmoji saves a
 * snapshot before it changes the list, while addEmoji and setEmojis clear all history. As a
 * result, only removals made since the last add or set can be undone.
 */
package app.creating.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import common.emoji.model.Emoji;

public final class BaseActivity extends ViewModel {

  public final List<Emoji> emojis = new ArrayList<>();
  /**
   * Holds snapshots of emojis taken before each removal, newest last; undo pops them from the end.
   */
  public final List<ArrayList<Emoji>> history = new ArrayList<>();

  public final MutableLiveData<ArrayList<Emoji>> emojisLiveData =
      new MutableLiveData<ArrayList<Emoji>>();

  public final MutableLiveData<Boolean> undoEnabled = new MutableLiveData<Boolean>();

  /** True once start was tapped (the show grid shakes its hint while fewer than 6 are chosen). */
  public final MutableLiveData<Boolean> loadingRequest = new MutableLiveData<Boolean>();

  public final MutableLiveData<Boolean> getLoadingRequest() {
    return loadingRequest;
  }

  public final void setStartClicked(boolean clicked) {
    loadingRequest.setValue(clicked);
  }

  /** An emoji tapped in the picker keyboard. */
  public final void selectEmoji(com.vanniktech.emoji.emoji.Emoji emoji) {
    addEmoji(new Emoji(emoji.getUnicode()));
  }

  public final void removeEmoji(Emoji emoji) {
    // 保存到上次状态
    history.add(new ArrayList<Emoji>(emojis));
    emojis.remove(emoji);
    notifyChanged();
  }

  public final List<Emoji> getEmojis() {
    return emojis;
  }

  public final void addEmoji(Emoji emoji) {
    // 最多保留12个
    if (emojis.size() >= 12) {
      // When the list already has 12 entries, the oldest one at index 0 is dropped first, so
      // adding never takes a list of 12 or fewer past 12.
      emojis.remove(0);
    }
    emojis.add(emoji);
    // clear
    history.clear();
    notifyChanged();
  }

  public final MutableLiveData<ArrayList<Emoji>> getEmojisLiveData() {
    return emojisLiveData;
  }

  public final void notifyChanged() {
    setUndoEnabled(canUndo());
    // A copy is posted so observers never hold the live list that later calls keep changing.
    emojisLiveData.postValue(new ArrayList<Emoji>(emojis));
  }

  public final MutableLiveData<Boolean> getUndoEnabled() {
    return undoEnabled;
  }

  public final void setEmojis(List<? extends Emoji> list) {
    // 保存一份
    final ArrayList<Emoji> selectedTempList = new ArrayList<Emoji>(emojis);
    emojis.clear();
    // 合并到temp
    selectedTempList.addAll(list);
    // 最多保留最后12个
    if (selectedTempList.size() >= 12) {
      final List<Emoji> subEmojis =
          selectedTempList.subList(
              selectedTempList.size() - 12,
              selectedTempList.size());
      emojis.addAll(subEmojis);
    } else {
      emojis.addAll(selectedTempList);
    }
    // clear
    history.clear();
    notifyChanged();
  }

  public final void setUndoEnabled(boolean enabled) {
    undoEnabled.postValue(enabled);
  }

  public final void undo() {
    // Callers should check canUndo first, because an empty history throws instead of doing
    // nothing.
    if(history.size() == 0) {
      throw new NullPointerException("无法回退数据，数据备份为空");
    }

    List<ArrayList<Emoji>> emojiList = this.history;
    ArrayList<Emoji> oldEmojiList = emojiList.remove(this.history.size() - 1);

    this.emojis.clear();
    this.emojis.addAll(oldEmojiList);
    notifyChanged();
  }

  public final boolean canUndo() {
    return this.history.size() > 0;
  }
}
