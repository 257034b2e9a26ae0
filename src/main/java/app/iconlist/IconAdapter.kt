/*
 * Shows a vertical list of IconItem rows. Constructing the adapter sets the RecyclerView's
 * vertical layout and attaches itself as its adapter, so callers need no separate setup. Each row
 * is inflated from the icon list layout, and its holder copies the item's icon, title and subtitle
 * into the matching views on bind.
 */
package app.iconlist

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

class IconAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<IconItem, IconAdapter.IconViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IconViewHolder(
        inflate(LayoutIds.iconListItem, parent, false)
    )

    inner class IconViewHolder(itemView: View) :
        BaseViewHolder<IconItem>(itemView) {
            // A null item leaves the title and subtitle empty and passes null to setImage.
            override fun onBind(item: IconItem?) {
                itemView.findViewById<ImageView>(ViewIds.icon).apply {
                    (this.setImage(item?.iconRes))
                }
                itemView.findViewById<TextView>(ViewIds.title).apply {
                    text = item?.title
                    // The title always displays in upper case, whatever the case of the stored
                    // text.
                    isAllCaps = true
                }
                itemView.findViewById<TextView>(ViewIds.subtitle).apply {
                    text = item?.subtitle
                }
            }
    }
}
