/*
 * Starts and stops pulse animations on a view, and does nothing when the view is null.
 */
package app.util2

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.movida.AnimRes

fun View?.playAnimation() {
    if (this == null) return
    val anim = AnimationUtils.loadAnimation(this.context, AnimRes.pulse)
    startAnimation(anim)
}

fun View?.playDelayedAnimation() {
    if (this == null) return
    val anim = AnimationUtils.loadAnimation(this.context, AnimRes.pulseDelayed).apply {
        // The offset is set on the loaded instance, so the pulse waits 500 ms before it starts.
        startOffset = 500L
    }
    startAnimation(anim)
}

fun View?.stopPulseAnimation() {
    val pulse = this?.animation ?: return
    // Stopping waits for the current run to end, and the listener cancels the animation at that
    // point. It also replaces any listener already set on the animation.
    pulse.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            pulse.cancel()
            pulse.setAnimationListener(null)
        }

        override fun onAnimationStart(animation: Animation?) {}
    })
}
