/*
 * Measures every page before itself and takes the tallest height as an exact height.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that takes the height of its tallest page instead of filling its parent, so it can sit
 * inside a scrolling column.
 */
class ViewPagerAutoHeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each page is measured with an unspecified height to get its natural height; only
            // pages already added as children count.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (child.measuredHeight > height) height = child.measuredHeight
        }
        // Pages of 300, 450 and 200 px give exactly 450; with no children, or all at zero height,
        // the parent's spec is kept.
        val spec = if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
