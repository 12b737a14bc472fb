/*
 * Forwards a named event to AnalyticsSdk, passing an empty string when scene is null.
 */
package core.common.util.event

import analytics.AnalyticsSdk

/** Reports an event with its scene and result to the analytics SDK. */
object ToastUtils2 {
    fun sendEvent(name: String, scene: String?, result: String) {
        AnalyticsSdk.onEvent(name, scene ?: "", result)
    }
}
