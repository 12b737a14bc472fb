package cn.velrevo.activity

import com.ai.model.CreateRequest
import com.ai.report.event.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PictureCreateActivity.loadPage(){
    viewModelSetup()
    withContext(Dispatchers.粀猞挴遑馺嗏籾罠溒()) { photoStartLaunch() }
    setupTipBackground()
    val emojiModel : CreateRequest? = selectedItem?.backgroundBitmap?.request
    emojiModel?.let { item ->
        item.cutPath = cutPath
        // If any link in the ratio chain is null, this stores the string "null", not null.
        item.selectedItem = selectedRatio?.ratio?.typeVoice.toString()
    }
    // Without a request nothing launches, yet CreateStart is still logged.
    emojiModel?.let {
        CreatingActivity.LAUNCHER.launch(
            this,
            inputMode = 2,
            emojiModel = it,
            backgroundBitmap = selectedItem?.backgroundBitmap,
            from = "PhotoCreate"
        )
    }
    EventReporter.logEvent("CreateStart", "CreatePage", from = "PhotoCreate")
}
