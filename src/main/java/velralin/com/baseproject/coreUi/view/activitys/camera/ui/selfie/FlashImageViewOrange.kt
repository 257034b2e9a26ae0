/*
 * Shows flash-mode changes as orange animated vector drawables, one for each transition. Each
 * public method swaps in its drawable and then starts it. At construction the off-to-auto drawable
 * is shown without being started.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfie

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import velralin.com.baseproject.R

class FlashImageViewOrange @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, set, defStyleAttr) {

    /**
     * AnimatedVectorDrawableCompat.create can return null, which is why each start call below uses
     * a safe call.
     */
    private var onOff =
        AnimatedVectorDrawableCompat.create(context, R.drawable.ic_flash_on_off_orange)
    private var autoOn =
        AnimatedVectorDrawableCompat.create(context, R.drawable.ic_flash_auto_on_orange)
    private var offAuto =
        AnimatedVectorDrawableCompat.create(context, R.drawable.ic_flash_off_auto_orange)

    init {
        // The drawable is only set here, not started, so the view shows it still until
        // flashOffToAuto runs.
        setImageDrawable(offAuto)
    }

    fun flashOnToOff() {
        setImageDrawable(onOff)
        onOff?.start()
    }

    fun flashAutoToOn() {
        setImageDrawable(autoOn)
        autoOn?.start()
    }

    fun flashOffToAuto() {
        setImageDrawable(offAuto)
        offAuto?.start()
    }
}
