/*
 * Converts the view's own bounds into this scroll view's coordinates and scrolls only vertically;
 * the view must be a descendant, or offsetDescendantRectToMyCoords throws.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Smoothly scrolls so that the given descendant's top reaches the top of this scroll view.
 */
fun NestedScrollView.scrollToView(view: View) {
    val bounds = Rect()
    view.getDrawingRect(bounds)
    offsetDescendantRectToMyCoords(view, bounds)
    smoothScrollTo(0, bounds.top)
}
