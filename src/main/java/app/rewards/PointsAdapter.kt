/*
 * Binds loyalty history entries into a RecyclerView that the adapter configures and attaches
 * itself to on construction. Each row inflates one layout and shows the date, a type label, a
 * signed and coloured point count, a description and an icon. Credit rows use the entry's
 * transaction description; other rows format a debit string resource with rentID and render it as
 * HTML. Both branches set every view, so a recycled row never keeps values from its previous
 * entry.
 */
package app.rewards

import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fidelity.FidelityHistory
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbersInt
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import app.resources.secondary.ColorIds
import resources.DrawableRes
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import resources.StringRes

class PointsAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<FidelityHistory.HistoryItem, PointsAdapter.PointsViewHolder>(
        recyclerView.context
    ) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.isNestedScrollingEnabled = true
        // Assigning itself as adapter means constructing the adapter is enough to show its list.
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PointsViewHolder = PointsViewHolder(inflate(LayoutIds.historyItem, parent, false))

    class PointsViewHolder(itemView: View) :
        BaseViewHolder<FidelityHistory.HistoryItem>(itemView) {
        override fun onBind(item: FidelityHistory.HistoryItem) {
            item.apply {
                // This shadowing val replaces the item's points inside the block; the sign shown
                // comes from isCredit, not from this value.
                val points = points.onlyNumbersInt()
                itemView.findViewById<TextView>(SecondaryResourceIds.fdDate).text =
                    itemView.context.getString(StringRes.stringHistoryDate, day, month)
                if (isCredit) {
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdType).text = "Acúmulo"
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdPoints).apply {
                        // If the converted value is 150, a credit row reads "+ 150 pts" in the
                        // positive colour.
                        text = "+ $points pts"
                        setTextColor(context.getColor(ColorIds.colorPositive))
                    }
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdDescription).text =
                        transactionDesc
                    itemView.findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(
                        DrawableRes.iconCredit
                    )
                } else {
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdType).text = "Resgate"
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdPoints).apply {
                        text = "- $points pts"
                        setTextColor(context.getColor(ColorIds.colorNegative))
                    }
                    val stringDebit =
                        itemView.context.getString(StringRes.stringDebitDescription2)
                    // API 24 and above need the flags overload with legacy mode; older versions
                    // only have the single-argument form.
                    val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The details resource is formatted with the debit string and rentID, then
                        // parsed so its markup renders as styled text.
                        Html.fromHtml(
                            itemView.context.getString(
                                StringRes.stringDebitDetails,
                                stringDebit,
                                rentID
                            ),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        Html.fromHtml(
                            itemView.context.getString(
                                StringRes.stringDebitDetails,
                                stringDebit,
                                rentID
                            )
                        )
                    }
                    // The parsed text replaces the plain transaction description that credit rows
                    // use.
                    itemView.findViewById<TextView>(SecondaryResourceIds.fdDescription).text = info
                    itemView.findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(
                        DrawableRes.iconDebit
                    )
                }
            }
        }
    }
}
