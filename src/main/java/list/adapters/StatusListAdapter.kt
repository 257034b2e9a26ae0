/*
 * Shows monthly history entries in a vertical list, each with a month, a colored status text, a
 * title, a price and an active or inactive icon. Its setup matches the other vertical adapters:
 * the init block sets a vertical layout, attaches the adapter, enables nested scrolling and fixes
 * the list size. StatusViewHolder.onBind branches on the boolean status of each item.
 */
package list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.club3.ClubHistory
import app.resources.secondary.ColorIds
import app.resources.secondary.DrawableIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class StatusListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ClubHistory.HistoryItem, StatusListAdapter.StatusViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.setHasFixedSize(true)
    }

    inner class StatusViewHolder(itemView: View) :
        BaseViewHolder<ClubHistory.HistoryItem>(itemView) {
        override fun onBind(item: ClubHistory.HistoryItem) {
            itemView.run {

                // The month label is set before the branch, so it shows the same way for both
                // statuses.
                findViewById<TextView>(SecondaryResourceIds.textDate).text = item.month
                // Both branches write the same status text, title and price. They differ only in
                // the status text color and the icon, so a shared field changed in one branch must
                // also be changed in the other.
                if (item.status) {
                    findViewById<TextView>(SecondaryResourceIds.textStatus).run {
                        text = item.StatusDesc
                        // context.getColor resolves the color resource to an ARGB int before it is
                        // applied to the text.
                        setTextColor(context.getColor(ColorIds.colorSuccess))
                    }
                    findViewById<TextView>(SecondaryResourceIds.textTitle).text = item.monthDesc
                    findViewById<TextView>(SecondaryResourceIds.textDescription).text = item.price
                    findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(DrawableIds.iconActive)
                } else {
                    findViewById<TextView>(SecondaryResourceIds.textStatus).run {
                        text = item.StatusDesc
                        setTextColor(context.getColor(ColorIds.colorDanger))
                    }
                    findViewById<TextView>(SecondaryResourceIds.textTitle).text = item.monthDesc
                    findViewById<TextView>(SecondaryResourceIds.textDescription).text = item.price
                    // When status is false, the inactive icon is set, which replaces the active
                    // icon on a recycled row.
                    findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(DrawableIds.iconInactive)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatusViewHolder(
        inflate(
            LayoutIds.statusItem,
            parent,
            false
        )
    )
}
