/*
 * Draws a one-pixel-wide vertical divider: a frame holding a single image view that fills the
 * parent's height and is filled with the gray_cc color.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import velralin.com.baseproject.R

class HorizontalLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val view = ImageView(context)
        // A width of exactly 1 pixel and full parent height give the vertical stroke; the margins
        // come from this frame's own position properties as read during construction.
        val layoutParams = LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(left, top, right, bottom)
        view.layoutParams = layoutParams
        view.setBackgroundColor(context.resources.getColor(R.color.gray_cc))

        addView(view)
    }
}
