/*
 * Shows API responses as a plain vertical list, with one text line per item. The init block sets
 * up the RecyclerView and attaches the adapter, onCreateViewHolder inflates each row, and onBind
 * writes the item's fields into that row's single TextView.
 */
package list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.club.model.ApiResponse
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class VerticalItemAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ApiResponse, VerticalItemAdapter.ItemViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.setHasFixedSize(true)
    }

    inner class ItemViewHolder(itemView: View) :
        BaseViewHolder<ApiResponse>(itemView) {
        override fun onBind(item: ApiResponse) {
            itemView.run {
                // The text joins responseData and isCode with one space. If either value is null,
                // the string template writes the word "null" in its place.
                findViewById<TextView>(SecondaryResourceIds.textItem).text =
                    "${item.responseData} ${item.isCode}"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
        inflate(
            LayoutIds.verticalItem,
            parent,
            false
        )
    )
}
