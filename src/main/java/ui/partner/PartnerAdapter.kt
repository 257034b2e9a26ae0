/*
 * Binds ChartItem entries to rows inflated from the itemPartner layout, setting each row's title,
 * subtitle and logo from its item. Each row's click handler opens the item's link and does nothing
 * when the link is null. The recycler view given to the constructor supplies the context for the
 * base adapter and is passed once to defaultConfigGridRecyclerView during construction.
 */
package ui.partner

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

class PartnerAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ChartItem, PartnerAdapter.PartnerViewHolder>(recyclerView.context) {
    init {
        defaultConfigGridRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerViewHolder {
        return PartnerViewHolder(
            inflate(
                LayoutIds.itemPartner, parent, false
            )
        )
    }

    inner class PartnerViewHolder(itemView: View) :
        BaseViewHolder<ChartItem>(itemView) {
        override fun onBind(item: ChartItem) {
            itemView.findViewById<TextView>(SecondaryResourceIds.partnerTitle).text = item.title

            itemView.findViewById<TextView>(SecondaryResourceIds.partnerSubtitle).text = item.subtitle

            // Ícone
            val iconUrl: String? = item.logo
            // The logo URL may be null; it is handed to setImage unchanged.
            itemView.findViewById<ImageView>(SecondaryResourceIds.partnerLogo)
                .setImage(iconUrl)
            // Abrir URL do link
            itemView.setSafeOnClickListener {
                // The listener captures the item bound at this call, so a recycled row opens its
                // newest item's link; a null title becomes an empty string for openUrl.
                item.link?.let { url ->
                    it.context.openUrl(
                        url,
                        item.title ?: ""
                    )
                }
            }
        }
    }
}
