/*
 * Draws a dotted horizontal line. On construction it adds one full-width child, 5 pixels tall,
 * with the line_dotted drawable as its background.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import velralin.com.baseproject.R

class DotLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val thisView = View(context)
        // The 5 is raw pixels, not dp, so the line's thickness changes with screen density.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            5
        )
        params.setMargins(left, top, right, bottom)
        thisView.layoutParams = params
        thisView.background = context.resources.getDrawable(R.drawable.line_dotted, null)
        addView(thisView)
    }
}
