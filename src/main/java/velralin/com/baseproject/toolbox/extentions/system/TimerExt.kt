package velralin.com.baseproject.toolbox.extentions.system

import android.os.CountDownTimer

/**
 * Countdown timer
 *
 * @param seconds countdown length in seconds
 * @param finishCountDown called when the countdown ends
 */
fun countdown(seconds: Int, finishCountDown: () -> Unit) {
    // Widened to Long before multiplying, so 3 seconds becomes 3000 ms. Ticks come each second and
    // are ignored; only the finish matters.
    object : CountDownTimer(seconds.toLong() * 1000, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            finishCountDown.invoke()
        }
    }.start()
}
