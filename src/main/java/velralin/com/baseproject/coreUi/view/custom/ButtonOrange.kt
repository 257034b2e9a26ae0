/*
 * Builds its background and text colours in code, so layouts need no drawable or colour resources
 * for the main button.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import velralin.com.baseproject.toolbox.extentions.vars.toDp

/**
 * The app's main action button: orange with white text, grey while disabled.
 */
open class ButtonOrange @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // StateListDrawable uses the first state that matches, so disabled is listed first and
        // wins over pressed, and the empty state set last catches every other case.
        background = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), shape(DISABLED))
            addState(intArrayOf(android.R.attr.state_pressed), shape(PRESSED))
            addState(intArrayOf(), shape(ORANGE))
        }
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(Color.parseColor("#5F5F5F"), Color.WHITE)
            )
        )
        // Turns off the theme's all caps so labels show as written.
        isAllCaps = false
    }

    /**
     * Each state gets its own GradientDrawable with the given colour and a corner radius of
     * 24.toDp.
     */
    private fun shape(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 24.toDp.toFloat()
    }

    companion object {
        private val ORANGE = Color.parseColor("#F26B21")
        private val PRESSED = Color.parseColor("#C4531A")
        private val DISABLED = Color.parseColor("#CCCCCC")
    }
}
