package app.newyear.couplet

import cn.velrevo.view.RetryAutoVerticalScrollTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Emoji(
    private val scrollTextView: RetryAutoVerticalScrollTextView,
    private val charSequenceList: List<CharSequence>
) {
    private var index: Int = 0
    private var stayDuration: Long = 2000
    private var animDuration: Long = 1000
    private var running = false
    private var loop: Job? = null

    fun start() {
        if (charSequenceList.size == 0) {
            // An empty list fails here before running is set, so no loop starts.
            throw IndexOutOfBoundsException("")
        }
        running = true
        startLoop()
        scrollTextView.inAnimation.duration = animDuration
        scrollTextView.outAnimation.duration = animDuration
    }

    fun startLoop() {
        loop = CoroutineScope(Dispatchers.Main).launch {
            // Show the next text (wrapping around), then wait for the animation plus the stay time
            while (running && isActive) {
                // index starts at 0 and advances before showing, so the first text shown is
                // element 1, or element 0 for a one-item list.
                index = if (index < charSequenceList.size - 1) index + 1 else 0
                scrollTextView.setText(charSequenceList[index])
                // With the defaults each text holds for 1000 + 2000 = 3000 ms.
                delay(animDuration + stayDuration)

            }
        }

    }

    fun stop() {
        // Cancelling ends the loop at once, even in the middle of its delay.
        running = false
        loop?.cancel()
    }


}
