/*
 * Turns each TermSession into an item_terms row, with its title as plain text and its htmlTerm
 * rendered through getSpannedText. The RecyclerView is passed to the base adapter. This class
 * adjusts that view, inflates the rows and defines the holder that fills them.
 */
package velralin.com.baseproject.coreUi.view.activitys.termsAndConditions.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.terms.model.TermSession
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText

class TermsAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<TermSession, TermsAdapter.HolderPlansValues>(recyclerView) {

    init {
        // Fixed size tells the RecyclerView that changes to the adapter's contents do not alter
        // its own size, so it can skip remeasuring itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderPlansValues {
        val itemView = inflate(R.layout.item_terms, parent, false)
        return HolderPlansValues(itemView)
    }

    class HolderPlansValues(itemView: View) : BaseViewHolder<TermSession>(itemView) {
        /**
         * Both TextViews are looked up again on every bind rather than being cached in the holder.
         */
        override fun onBind(item: TermSession) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.html).text = item.htmlTerm.getSpannedText()
        }
    }
}
