/*
 * Fires a view's click path from code, as CameraCnhFragment does for the volume keys.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.extention

import android.view.View

/**
 * Clicks the view as a tap would, with a short pressed look. A disabled view (a capture in
 * progress) ignores it.
 */
fun View.simulateClick() {
    if (!isEnabled) return
    isPressed = true
    performClick()
    // Clears the pressed look 100 ms later through the view's queue.
    postDelayed({ isPressed = false }, PRESSED_DURATION)
}

private const val PRESSED_DURATION = 100L
