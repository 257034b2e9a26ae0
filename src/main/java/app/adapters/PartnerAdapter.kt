/*
 * Lists partners as rows with a name and a logo, and opens a partner's link when its row is
 * tapped. Constructing the adapter registers it on the given RecyclerView. Each view holder binds
 * one ChartItem in onBind.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.club3.ChartItem
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.util2.openUrl

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PartnerAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<ChartItem, PartnerAdapter.PartnerViewHolder>(recyclerView.context) {

    /**
     * Only the adapter is set here; the layout manager and nested scrolling stay as the
     * RecyclerView already has them.
     */
    init {
        // Base RecyclerView Config
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        val view = inflate(LayoutIds.partnerItem, parent, false)
        return PartnerViewHolder(view)
    }

    inner class PartnerViewHolder(itemView: View) : BaseViewHolder<ChartItem>(itemView) {
        override fun onBind(item: ChartItem) {
            with(itemView) {
                findViewById<TextView>(SecondaryResourceIds.partnerName).text = item.title
                val logo = item.logo
                findViewById<ImageView>(SecondaryResourceIds.partnerLogo).setImage(logo)
                // The listener is set on the whole row view. With a null link the tap does
                // nothing, and a null title is passed to openUrl as an empty string.
                setSafeOnClickListener { view ->
                    item.link?.let { link ->
                        view.context.openUrl(link, item.title ?: "")
                    }
                }
            }
        }
    }
}
