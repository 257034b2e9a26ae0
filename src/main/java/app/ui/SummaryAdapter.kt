/*
 * An adapter that gives the RecyclerView a vertical layout, attaches itself to it and shows each
 * bonus model as a row with a description and a sub-description. It keeps no selection or click
 * state, and items reach it through the base adapter.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.club.resume.ClubResumeBonusModel
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class SummaryAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<ClubResumeBonusModel, SummaryAdapter.SummaryViewHolder>(recyclerView.context) {

    init {
        // The layout manager is set before the adapter is attached, so the list can lay rows out
        // as soon as items arrive.
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryAdapter.SummaryViewHolder {
        return SummaryViewHolder(inflate(LayoutIds.itemClubResumeBonus, parent))
    }

    inner class SummaryViewHolder(
        v: View
    ) : BaseViewHolder<ClubResumeBonusModel>(v) {
        /**
         * Both texts are set on every bind, so a recycled row never keeps the previous item's
         * text.
         */
        override fun onBind(item: ClubResumeBonusModel) {
            itemView.findViewById<TextView>(SecondaryResourceIds.tvBonusDesc).text = item.desc
            itemView.findViewById<TextView>(SecondaryResourceIds.tvBonusSubDesc).text = item.subDesc
        }

    }
}
