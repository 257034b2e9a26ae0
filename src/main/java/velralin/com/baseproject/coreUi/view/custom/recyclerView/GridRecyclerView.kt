/*
 * Runs setGridLayout(2) in init, after RecyclerView's own constructor, so every instance,
 * including those inflated from XML, starts with it applied.
 */
package velralin.com.baseproject.coreUi.view.custom.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.toolbox.extentions.view.setGridLayout

/** A RecyclerView that lays its items out in a two-column grid from the start. */
class GridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        setGridLayout(2)
    }
}
