/*
 * Starts photo creation. It captures the screen, fills the selected style's request with the
 * cropped image and ratio, opens CreatingActivity, and then reports the start event.
 */
package cn.velrevo.activity

import core.common.model.CreateAiBean as CreateRequest
import analytics.AnalyticsSdk as EventReporter

suspend fun PictureCreateActivity.loadPage(){
    photoStartLaunch()
    val emojiModel : CreateRequest? = selectedItem?.subInfo?.config
    emojiModel?.let { item ->
        item.image = cutPath
        item.ratio = selectedRatio?.ratio?.value.toString()
    }
    // Skipped when no item or config is selected, but the event below is still reported.
    emojiModel?.let {
        CreatingActivity.startActivity(
            this,
            2,
            it,
            formSource = "PhotoCreate"
        )
    }
    EventReporter.onEvent("CreateStart", "CreatePage", "PhotoCreate")
}
