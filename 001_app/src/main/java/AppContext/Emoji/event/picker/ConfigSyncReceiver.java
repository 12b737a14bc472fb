/*
 * Hands a reporting event to the shared ReportExecutor so that filtering and delivery run off the
 * caller's thread. sendEvent drops the event when the executor's queue is already full. Otherwise
 * the worker task asks EventFilter whether to keep the event, then routes it to EventReporter's
 * dispatch or enqueue depending on queueKey, passing every other argument through unchanged.
 */
package AppContext.Emoji.event.picker;

import android.os.Bundle;

import cache.event.text.ConfigKeys;
import tracker.filter.EventFilter;
import tracker.report.EventReporter;
import tracker.report.ReportExecutor;

public class ConfigSyncReceiver {
    public static void sendEvent(final String queueKey,
                                 final int count,
                                 final int durationThreshold,
                                 final String batchKey,
                                 final String timeStamp,
                                 final Bundle params,
                                 final long lastSendTime,
                                 final boolean enableQueue,
                                 final boolean isSampling,
                                 final int samplingRate) {
        // 队列已满时丢弃事件
        if (ReportExecutor.executor.getQueue().size() >= 1023) {
            return;
        }
        ReportExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 在工作线程中筛选
                if (!EventFilter.filterEvent(count, params)) {
                    return;
                }
                // 两个指定事件走 dispatch，其余事件入队
                if (ConfigKeys.getKey("").equals(queueKey)
                        || ConfigKeys.getKey("").equals(queueKey)) {
                    EventReporter.getInstance().dispatch(queueKey, count, params, durationThreshold,
                            samplingRate, lastSendTime, enableQueue, isSampling, batchKey, timeStamp);
                } else {
                    EventReporter.getInstance().enqueue(queueKey, count, params, durationThreshold,
                            samplingRate, lastSendTime, enableQueue, isSampling, batchKey, timeStamp);
                }
            }
        });
    }
}
