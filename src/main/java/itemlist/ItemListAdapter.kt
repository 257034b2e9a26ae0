/*
 * Binds a list of nullable credit entries to a vertical RecyclerView. Constructing the adapter
 * sets up the list's layout and attaches the adapter to it. Each row is inflated from the credit
 * item layout, and its holder fills the value and plan text fields.
 */
package itemlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rent.group.CreditSummary
import creditviews.LayoutIds
import creditviews.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class ItemListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<CreditSummary.Credit?, ItemListAdapter.ItemViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder = ItemViewHolder(
        inflate(LayoutIds.creditItem, parent, false)
    )

    inner class ItemViewHolder(itemView: View) : BaseViewHolder<CreditSummary.Credit?>(itemView) {
        override fun onBind(item: CreditSummary.Credit?) {
            // A null entry or a null credit shows "0" rather than leaving the field empty.
            itemView.findViewById<TextView>(ViewIds.creditValue).text = item?.credit?.toString() ?: "0"
            // The plan is passed through unchanged, so a null entry or plan leaves this field
            // without text.
            itemView.findViewById<TextView>(ViewIds.planName).text = item?.plan
        }
    }

}
