/*
 * Shows SearchResult items as grid cells with a name and a logo, and turns a tap on a cell into an
 * analytics event followed by the caller's click callback. The constructor sets up the given
 * RecyclerView as a grid and takes its context from it. onCreateViewHolder inflates the partner
 * item layout for each holder. Each bind fills the views and then replaces the cell's click
 * listener with one tied to the item just bound.
 */
package app.partners3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import vk.LayoutIds
import vk.ViewIds
import model.SearchResult

class PartnerAdapter(
    recyclerView: RecyclerView,
    private val clickAction: (SearchResult) -> Unit
) : BaseRecyclerViewAdapter<SearchResult, PartnerAdapter.PartnerViewHolder>(recyclerView.context) {

    init {
        // Runs once, during construction, on the RecyclerView passed in.
        defaultConfigGridRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        return PartnerViewHolder(inflate(LayoutIds.partnerItem, parent, false))
    }

    inner class PartnerViewHolder(itemView: View) : BaseViewHolder<SearchResult>(itemView) {
        override fun onBind(item: SearchResult) {
            // Views are looked up again on every bind rather than cached in the holder.
            itemView.findViewById<TextView>(ViewIds.partnerName)
                .text = item.name
            val imgUrl = item.logoUrl

            itemView.findViewById<ImageView>(ViewIds.partnerLogo).setImage(imgUrl)

            itemView.setSafeOnClickListener { view ->
                // Tracking failures are reported but never block the click action.
                try {
                    // This cast throws if the view's context is not an AppCompatActivity, for
                    // example a wrapped context; the catch below reports that failure and the
                    // click goes on.
                    val parentActivity = view.context as AppCompatActivity
                    parentActivity.sendEvent(
                        "parcerias",
                        Bundle().apply {
                            putString("nome_parceiro", item.name)
                        })
                } catch (e: Exception) {
                    sendException(e)
                }
                // Runs after the tracking attempt, even when that attempt failed.
                clickAction.invoke(item)
            }
        }

    }
}
