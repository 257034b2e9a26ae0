/*
 * Runs the callback once after the receiver's number of milliseconds, with one-second ticks that
 * do nothing.
 */
package app.util2

import android.os.CountDownTimer

fun Int.startCountDown(
    finishCountDown: () -> Unit
) {
    object : CountDownTimer(
        this.toLong(),
        1000
    ) {
        override fun onFinish() {
            finishCountDown.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }.start()
}
