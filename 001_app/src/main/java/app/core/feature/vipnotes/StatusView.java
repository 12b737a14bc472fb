/*
 * Reports an event through AnalyticsSdk first, then starts VipNotesActivity from the given
 * context.
 */
package app.core.feature.vipnotes;

import android.content.Context;
import android.content.Intent;

import com.ai.app.vip.VipNotesActivity;

import app.core.text.StringDecoder;

import analytics.AnalyticsSdk;

public final class StatusView {
   public static final void launch(Context context) {
      AnalyticsSdk.onEvent(StringDecoder.decode(""));
      context.startActivity(new Intent(context, VipNotesActivity.class));
   }
}
