/*
 * Outlined variant of the orange button, with its drawable and colours built in code.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import velralin.com.baseproject.toolbox.extentions.vars.toDp

/**
 * The secondary action: orange outline and text on a clear background, grey while disabled.
 */
class ButtonOrangeTransparent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // One ColorStateList serves both the stroke and the text, so outline and label always
        // change colour together when the enabled state flips.
        val colors = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(Color.parseColor("#9E9E9E"), Color.parseColor("#F26B21"))
        )
        background = GradientDrawable().apply {
            // The transparent fill keeps whatever is behind the button visible inside the outline.
            setColor(Color.TRANSPARENT)
            setStroke(2.toDp, colors)
            cornerRadius = 24.toDp.toFloat()
        }
        setTextColor(colors)
        isAllCaps = false
    }
}
