/*
 * Keeps its own list of Info items taken from the InfoRepository instance and tracks one of them
 * as the current item. The current item can be chosen by index or at random. Each change moves the
 * selected flag from the old item to the new one and posts the new item to infoLiveData.
 */
package app.creating.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import core.common.data.InfoRepository;
import core.common.data.InfoRepository.Info;
import lib.collections.Prefs;

public final class AppBarScrollListener extends ViewModel {
  public final List<Info> infoList = new ArrayList<>();
  public Info currentInfo;
  public final MutableLiveData<Info> infoLiveData = new MutableLiveData<Info>();

  /**
   * The selected flag is cleared on each copied item, so no item starts out selected before the
   * first setCurrent call.
   */
  public AppBarScrollListener() {
    // 复制共享列表，并清除所有选中状态
    infoList.addAll(InfoRepository.Companion.getInstance().getAll());
    Iterator<Info> iterator = infoList.iterator();
    while (iterator.hasNext()) {
      iterator.next().setSelected(false);
    }
  }

  public final void selectRandom() {
    // An empty list must return early, since Random.nextInt throws for a bound of zero.
    if (infoList.size() == 0) {
      return;
    }
    int random = new Random().nextInt(infoList.size());
    setCurrent(infoList.get(random));
  }

  public final List<Info> getInfoList() {
    return infoList;
  }

  public final void selectAt(int index) {
    // Out-of-range indexes, negatives included, are ignored and leave the current item unchanged.
    if (index >= 0 && index < infoList.size()) {
      setCurrent(infoList.get(index));
    }
  }

  public final int indexOfCurrent() {
    return Prefs.indexOf(infoList, currentInfo);
  }

  public final Info getCurrentInfo() {
    return currentInfo;
  }

  public final MutableLiveData<Info> getInfoLiveData() {
    return infoLiveData;
  }

  /**
   * A null info clears the selection and still posts null. postValue hands the value to the main
   * thread, so observers may see only the last of several quick calls.
   */
  public final void setCurrent(Info info) {
    if (currentInfo != null) {
      currentInfo.setSelected(false);
    }
    currentInfo = info;
    if (currentInfo != null) {
      currentInfo.setSelected(true);
    }
    infoLiveData.postValue(currentInfo);
  }
}
