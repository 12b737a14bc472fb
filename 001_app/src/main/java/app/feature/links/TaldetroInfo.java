/*
 * Reports an event, then queues background work that reports a second event and asks DataPreloader
 * to preload data for the context. The caller does not wait for that work.
 */
package app.feature.links;

import android.content.Context;

import bolts.Task;

import app.core.service.DataPreloader;
import app.core.text.StringDecoder;

import stats.analytics.events.Analytics;

public final class TaldetroInfo {
   public static final TaldetroInfo INSTANCE = new TaldetroInfo();

   public final void refresh(Context context) {
      Analytics.track(context, StringDecoder.decode(""));
      Task.callInBackground(() -> {
         return loadData(context);
      });
   }

   public static final String loadData(Context context) {
      Analytics.track(context, StringDecoder.decode(""));
      DataPreloader.INSTANCE.preload(context);
      // The background result is always null, and refresh never reads it.
      return null;
   }
}
