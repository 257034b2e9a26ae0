/*
 * Error-state view that inflates the movida_error layout as its own content. A caller can hook a
 * retry action onto that layout's statementFailLayout.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class ErrorMovida @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mInflater: LayoutInflater? = null

    init {
        mInflater = LayoutInflater.from(context)
        // With attachToRoot true, the inflated views go straight into this FrameLayout, so the
        // lookup below can find them.
        mInflater?.inflate(R.layout.movida_error, this, true)
    }

    fun setOnReloadClickListener(onRetry: () -> Unit) {
        // This relies on movida_error holding a LinearLayout with id statementFailLayout.
        val layout = findViewById<LinearLayout>(R.id.statementFailLayout)
        layout.setSafeOnClickListener {
            onRetry.invoke()
        }
    }
}
