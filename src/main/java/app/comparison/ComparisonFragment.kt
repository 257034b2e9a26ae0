/*
 * Shows a back-navigable screen titled "Diferenças" that lists seventeen difference entries, each
 * an icon paired with a title and description read from two string arrays by the same index. The
 * whole list is built first and then handed to an IconAdapter tied to the screen's RecyclerView,
 * and an analytics event carrying the user ID is supplied for tracking.
 */
package app.comparison

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.iconlist.IconAdapter
import app.iconlist.IconItem
import navigation.ArrayIds
import navigation.DrawableIds
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

class ComparisonFragment : BaseFragment() {
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        val toolbar =
            this.view!!.findViewById<Toolbar>(ViewIds.toolbarDiffs)
        createBackToolbar(toolbar, "Diferenças")
        val list = ArrayList<IconItem>()
        var n = 0
        // Position n links each drawable to its title and description, so entry 0 gets
        // ic_difference_1 with the first item of both arrays; both arrays need at least 17 items
        // or the lookup throws.
        for (i in intArrayOf(
            DrawableIds.ic_difference_1, DrawableIds.ic_difference_2, DrawableIds.ic_difference_3, DrawableIds.ic_difference_4,
            DrawableIds.ic_difference_5, DrawableIds.ic_difference_6, DrawableIds.ic_difference_7, DrawableIds.ic_difference_8,
            DrawableIds.ic_difference_9, DrawableIds.ic_difference_10, DrawableIds.ic_difference_11, DrawableIds.ic_difference_12,
            DrawableIds.ic_difference_13, DrawableIds.ic_difference_14, DrawableIds.ic_difference_15, DrawableIds.ic_difference_16, DrawableIds.ic_difference_17
        )) {
            val title: String = resources.getStringArray(ArrayIds.difference_titles)[n]
            val texto: String = resources.getStringArray(ArrayIds.difference_descriptions)[n]
            val objeto = IconItem(i, title, texto)
            list.add(objeto)
            n++
        }
        val recyclerView =
            this.view!!.findViewById<RecyclerView>(ViewIds.list_differences)
        val mAdapter = IconAdapter(recyclerView)
        // Replaces whatever the adapter held with the full list in one call.
        mAdapter.addAllWithClear(list)
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.fragment_differences
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent(
            "Produtos", Bundle().apply {
                // With no attached context the user ID stored here is null.
                putString("userID", context?.userID())
            }
        )
    }
}
