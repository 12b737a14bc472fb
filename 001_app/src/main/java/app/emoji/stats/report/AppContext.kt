/*
 * Sends analytics events whose values keep fixed positions: absent ones become empty strings and
 * are never dropped, so each event always carries the same number of values.
 */
package app.emoji.stats.report

import analytics.AnalyticsSdk

/** Picture-page reports to the analytics SDK: an event or a page view with the picture and its tag. */
object AppContext {
    @JvmStatic
    fun report(event: String, fileName: String? = null, pageObj: String? = null) {
        AnalyticsSdk.onEvent(event, fileName.orEmpty(), pageObj.orEmpty())
    }

    @JvmStatic
    fun reportPageView(page: String, fileName: String? = null, fileTag: String? = null, lastPageName: String? = null) {
        AnalyticsSdk.onEvent(page, fileName.orEmpty(), fileTag.orEmpty(), lastPageName.orEmpty())
    }
}
