/*
 * Binds exclusive promotion entries to a list, with one row each showing an image, a description
 * and a subdescription.
 */
package app.listadapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.promo.exclusive.MensalExclusive
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage

class ExclusiveItemAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<MensalExclusive, ExclusiveItemAdapter.ExclusiveViewHolder>(recyclerView.context) {
    /**
     * Because the adapter attaches itself here, constructing it is enough to put it on the list.
     * No layout manager is set, so the RecyclerView must already have one before anything is
     * shown.
     */
    init {
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExclusiveViewHolder =
        ExclusiveViewHolder(inflate(LayoutIds.exclusiveItem, parent, false))

    inner class ExclusiveViewHolder(itemView: View) : BaseViewHolder<MensalExclusive>(itemView) {
        // Every field is written on each bind, so a recycled row never keeps the text or image of
        // the item it showed before.
        override fun onBind(item: MensalExclusive) {
            itemView.findViewById<ImageView>(ResourceIdsBlockA.iconExclusive).setImage(item.img)
            itemView.findViewById<TextView>(ResourceIdsBlockA.exclusiveDesc).text = item.desc
            itemView.findViewById<TextView>(ResourceIdsBlockA.exclusiveSubDesc).text = item.subDesc
        }
    }
}
