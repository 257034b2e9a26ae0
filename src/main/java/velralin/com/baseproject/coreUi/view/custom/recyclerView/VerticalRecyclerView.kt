/*
 * Runs setVerticalLayout in init, after RecyclerView's own constructor, so every instance,
 * including those inflated from XML, starts with it applied.
 */
package velralin.com.baseproject.coreUi.view.custom.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

/** A RecyclerView that lays its rows out vertically from the start. */
class VerticalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        setVerticalLayout()
    }
}
