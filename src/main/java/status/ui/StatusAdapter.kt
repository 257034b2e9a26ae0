/*
 * Lists tickets and binds each ticket's protocol, area, what, date and status text into a row. The
 * status badge is tinted one color for the open status and another for every other status. The
 * row's button hands the bound ticket to onItemClick.
 */
package status.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ticket.Ticket
import navigation.ColorIds
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

internal class StatusAdapter(
    recyclerView: RecyclerView,
    private val onItemClick: (Ticket) -> Unit
) : BaseRecyclerViewAdapter<Ticket, StatusAdapter.StatusViewHolder>(recyclerView.context) {

    init {
        defaultConfigRecyclerView(recyclerView, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder =
        StatusViewHolder(inflate(LayoutIds.item_ticket_status, parent, false))

    inner class StatusViewHolder(itemView: View) : BaseViewHolder<Ticket>(
        itemView
    ) {

        override fun onBind(item: Ticket) {
            itemView.apply {
                findViewById<TextView>(ViewIds.txtProtocol).apply {
                    text = item.protocol
                }
                findViewById<TextView>(ViewIds.txtArea).apply {
                    text = item.area
                }
                findViewById<TextView>(ViewIds.txtWhat).apply {
                    text = item.what
                }
                findViewById<TextView>(ViewIds.txtDate).apply {
                    text = item.date
                }
                findViewById<TextView>(ViewIds.txtStatus).apply {
                    text = item.status
                }
                // An exact, case-sensitive match, so any other spelling gets the default tint.
                if (item.status == "EM ABERTO") {
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other views sharing the same background. If the color cannot be resolved,
                    // the tint falls back to 0.
                    findViewById<TextView>(ViewIds.txtStatus)?.background?.mutate()?.apply {
                        setTint(
                            findViewById<TextView>(ViewIds.txtStatus)?.context?.resources
                                ?.getColor(ColorIds.openColor, null) ?: 0
                        )
                    }
                } else {
                    findViewById<TextView>(ViewIds.txtStatus)?.background?.mutate()?.apply {
                        setTint(
                            findViewById<TextView>(ViewIds.txtStatus)?.context?.resources
                                ?.getColor(ColorIds.defaultColor, null) ?: 0
                        )
                    }
                }
                // The listener is replaced on each bind, so a recycled row reports the ticket it
                // currently shows.
                findViewById<ButtonOrange>(ViewIds.btnSelect).setSafeOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }
}
