package velralin.com.baseproject.coreUi.view.custom.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import velralin.com.baseproject.R

class ProgressMovida @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mInflater: LayoutInflater? = null

    /**
     * Inflating with this view as an attached parent makes the movida_loading root a child of this
     * FrameLayout.
     */
    init {
        mInflater = LayoutInflater.from(context)
        mInflater?.inflate(
            R.layout.movida_loading,
            this, true
        )
    }
}
