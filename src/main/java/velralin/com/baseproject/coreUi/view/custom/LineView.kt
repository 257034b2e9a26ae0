/*
 * Draws a one-pixel-high horizontal divider as a frame around a single image view spanning the
 * parent's width. The line is colored gray_cc unless the lineColor XML attribute overrides it.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import velralin.com.baseproject.R

class LineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val view = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1)
        layoutParams.setMargins(left, top, right, bottom)
        view.layoutParams = layoutParams
        view.setBackgroundColor(context.resources.getColor(R.color.gray_cc))

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LineView)

            // -1 marks the attribute as absent, so an opaque white lineColor, which is also -1 as
            // an ARGB int, leaves the default gray.
            val bgColor = array.getColor(R.styleable.LineView_lineColor, -1)
            if (bgColor != -1) {
                view.setBackgroundColor(bgColor)
            }
            array.recycle()
        }
        addView(view)
    }
}
