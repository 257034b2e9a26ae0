/*
 * An image view whose three methods each show one flash icon; together they make the cycle off to
 * auto, auto to on and on to off, starting from the off icon set in init. Only the icon changes
 * here, never a camera's flash mode.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfie

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import velralin.com.baseproject.R

/** The flash button of the selfie camera: shows the mode the last transition led to. */
class FlashImageView2 @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, set, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_flash_off)
    }

    fun flashOnToOff() {
        setImageResource(R.drawable.ic_flash_off)
    }

    fun flashAutoToOn() {
        setImageResource(R.drawable.ic_flash_on)
    }

    fun flashOffToAuto() {
        setImageResource(R.drawable.ic_flash_auto)
    }
}
