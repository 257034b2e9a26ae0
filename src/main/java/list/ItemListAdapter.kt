/*
 * Recycler adapter that shows ListItem rows, each with an icon, a title and a subtitle. Building
 * the adapter attaches it: the init block gives the RecyclerView a vertical layout and sets this
 * adapter on it, so callers only need to construct it. Rows are inflated from LayoutIds.listItem
 * and filled in onBind.
 */
package list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class ItemListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<ListItem?, ItemListAdapter.ItemViewHolder>(recyclerView.context) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder<ListItem?>(itemView) {
        /**
         * A null item passes null to setImage and to both text fields.
         */
        override fun onBind(item: ListItem?) {
            itemView.findViewById<ImageView>(ViewIds.icon).setImage(item?.iconRes)
            itemView.findViewById<TextView>(ViewIds.title).text = item?.title
            itemView.findViewById<TextView>(ViewIds.subtitle).text = item?.subtitle
        }
    }

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(inflate(LayoutIds.listItem, parent, false))
}
