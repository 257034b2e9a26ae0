/*
 * Turns a list of RewardInfo items into cards. BaseRecyclerViewAdapter holds the items and
 * provides inflate, onCreateViewHolder inflates the itemRewardInfo layout for every position with
 * a single view type, and the holder's onBind writes four texts built from the item's fields.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import rewards.RewardInfo
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder

/**
 * Loyalty tiers of the sign-up page, one card per tier; attaches itself to the list it is given.
 */
class RewardInfoAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<RewardInfo, RewardInfoAdapter.RewardInfoViewHolder>(recyclerView) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardInfoViewHolder =
        RewardInfoViewHolder(inflate(LayoutIds.itemRewardInfo, parent, false))

    class RewardInfoViewHolder(itemView: View) : BaseViewHolder<RewardInfo>(itemView) {
        // Views are looked up by id on every bind and each text is replaced, so a recycled card
        // keeps nothing from its previous tier; with description "5000" and maxValue 10000 the
        // range reads "De R$ 5000 a R$ 10000 por ano".
        override fun onBind(item: RewardInfo) {
            itemView.findViewById<TextView>(SecondaryResourceIds.rewardTitle).text = item.title
            // A tier without a lower bound is the top one.
            itemView.findViewById<TextView>(SecondaryResourceIds.rewardRange).text =
                item.description?.let { "De R$ $it a R$ ${item.maxValue} por ano" }
                    ?: "Acima de R$ ${item.maxValue} por ano"
            itemView.findViewById<TextView>(SecondaryResourceIds.rewardPoints).text =
                "${item.pointPerValue} ponto por real na diária, ${item.value} em seminovos, ${item.pointPerValueMAZ} em parceiros"
            itemView.findViewById<TextView>(SecondaryResourceIds.rewardExpiration).text =
                "Pontos válidos por ${item.expiredTime} meses"
        }
    }
}
