/*
 * Logs share events at info level, and null arguments print as "null". logResult takes container
 * before type, unlike logShow, and each message lists the fields in its own parameter order.
 */
package common.core.stat.logger

import android.util.Log

/** The share sheet's statistics events (shown, and each channel's result), written to the log. */
object ShareStatistics {
    private const val TAG = "ShareStatistics"

    fun logShow(event: String, fromSource: String?, type: String?, container: String?) {
        Log.i(TAG, "$event from=$fromSource type=$type container=$container")
    }

    fun logResult(event: String, fromSource: String?, container: String?, type: String?, action: String) {
        Log.i(TAG, "$event from=$fromSource container=$container type=$type action=$action")
    }
}
