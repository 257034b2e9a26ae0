/*
 * Runs a two-minute countdown that writes the remaining time into a TextView each second, and lets
 * it be cancelled and reset to 00:00.
 */
package app.userflow

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView

/**
 * One shared reference, so cancelCountdown stops only the most recently started timer.
 */
private var timer: CountDownTimer? = null
fun TextView?.startCountdown(finish: () -> Unit) {
    timer = object : CountDownTimer(2 * 60 * 1000L, 1000) {
        override fun onFinish() {
            this@startCountdown?.text = "00:00"
            finish.invoke()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Example: 95,400 ms left gives 95 s, shown as "Aguarde 01:35".
            val secondsRemaining = (millisUntilFinished / 1000).toInt()
            val minutes = (secondsRemaining / 60)
            val seconds = (secondsRemaining % 60)
            this@startCountdown?.text = "Aguarde ${"%02d".format(minutes)}:${"%02d".format(seconds)}"
        }
    }.also { it.start() }
}

fun cancelCountdown(timerTV: TextView?) {
    timer?.cancel()
    timerTV?.text = "00:00"
}
