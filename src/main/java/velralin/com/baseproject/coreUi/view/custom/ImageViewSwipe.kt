/*
 * Image view that animates between a line icon and an arrow icon using two animated vector
 * drawables. Each public call swaps in the matching drawable and starts its animation only when
 * the state actually changes. The line drawable is shown first while status starts true, so a
 * first toArrow call does nothing until toLine has run.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import velralin.com.baseproject.R

class ImageViewSwipe @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * True means the arrow state; toArrow and toLine each act only when it differs from their
     * target.
     */
    private var status = true
    private var arrow: AnimatedVectorDrawableCompat? = null
    private var line: AnimatedVectorDrawableCompat? = null

    init {
        arrow = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_line_to_arrow)
        line = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_arrow_to_line)
        setImageDrawable(line)
    }

    fun toArrow() {
        if (!status) {
            setImageDrawable(arrow)
            if (arrow != null) {
                arrow!!.start()
            }
            status = true
        }
    }

    fun toLine() {
        if (status) {
            setImageDrawable(line)
            if (line != null) {
                line!!.start()
            }
            status = false
        }
    }
}
