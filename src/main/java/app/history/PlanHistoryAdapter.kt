/*
 * Binds wallet transactions into a vertical list, one row per entry, and picks one of four bind
 * paths by transactionType. Each path fills the same four views with a day count, a subtitle, a
 * two-line date and a tint, then sets up the detail button. Credit-type rows open a reservation
 * detail dialog, and debit rows request rent details with the current user's email and phone. The
 * adapter attaches itself to the RecyclerView passed in, so creating it is enough to display
 * items.
 */
package app.history

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.billing.WalletTransaction
import app.prepago.ui.PrePagoLabels
import app.prepago.ui.showReservationDetailDialog
import res.ColorIds
import res.LayoutIds
import res.ViewIds
import velralin.com.baseproject.application.callRentDetailsByID
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.dateFormat
import velralin.com.baseproject.toolbox.extentions.view.invisibleView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import velralin.com.baseproject.toolbox.extentions.view.showView

class PlanHistoryAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<WalletTransaction, PlanHistoryAdapter.HistoryViewHolder>(recyclerView.context) {

    /**
     * Because the layout and adapter are set here, callers only construct the adapter and then
     * feed it items.
     */
    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(inflate(LayoutIds.itemHistory, parent))

    inner class HistoryViewHolder(itemView: View) : BaseViewHolder<WalletTransaction>(itemView) {
        private val icon = itemView.findViewById<ImageView>(ViewIds.historyIcon)
        private val amountText = itemView.findViewById<TextView>(ViewIds.historyAmount)
        private val subtitleText = itemView.findViewById<TextView>(ViewIds.historyDescription)
        private val dateText = itemView.findViewById<TextView>(ViewIds.historyDate)
        private val actionButton = itemView.findViewById<ButtonOrange>(ViewIds.historyDetailsButton)

        override fun onBind(data: WalletTransaction) {
            // The type is matched on exact lowercase strings, and any other value binds nothing,
            // so a recycled holder keeps the text, tint and click action of the row it showed
            // before.
            when (data.transactionType) {
                "credito" -> bindCredit(data)
                "credito_estorno" -> bindCreditReversal(data)
                "debito" -> bindDebit(data)
                "debito_estorno" -> bindDebitReversal(data)
            }
        }

        private fun bindCredit(data: WalletTransaction) {
            val credit = data.credit
            // A missing credit or quantity shows as zero days.
            amountText.text = PrePagoLabels.formatDays(credit?.quantity ?: 0)
            subtitleText.text = credit?.plan?.planName ?: ""
            // dateFormat converts the timestamp from the input pattern to day and short month. The
            // space then becomes a line break so day and month stack, and the result is
            // uppercased. With no date, the text is set to null.
            dateText.text = credit?.creationDate
                ?.let { dateFormat(it, "yyyy-MM-dd HH:mm:ss", "dd MMM") }
                ?.replace(" ", "\n")
                ?.uppercase()

            val color = ContextCompat.getColorStateList(itemView.context, ColorIds.creditColor)
            ImageViewCompat.setImageTintList(icon, color)
            amountText.setTextColor(itemView.resources.getColor(ColorIds.creditColor))
            actionButton.showView()
            actionButton.setSafeOnClickListener {
                // The dialog receives the credit object, which is null when the row has none.
                itemView.context.showReservationDetailDialog(credit)
            }
        }

        private fun bindCreditReversal(data: WalletTransaction) {
            val revCredit = data.creditReversal?.credit
            amountText.text = PrePagoLabels.formatDays(revCredit?.quantity ?: 0)
            subtitleText.text = "Credito - Estorno"
            dateText.text = data.creditReversal?.creationDate
                ?.let { dateFormat(it, "yyyy-MM-dd HH:mm:ss", "dd MMM") }
                ?.replace(" ", "\n")
                ?.uppercase()

            val color = ContextCompat.getColorStateList(itemView.context, ColorIds.creditColor)
            ImageViewCompat.setImageTintList(icon, color)
            amountText.setTextColor(itemView.resources.getColor(ColorIds.creditColor))
            // This is the same object as revCredit. The button is offered only when a reversed
            // credit exists and is hidden otherwise.
            val detail = data.creditReversal?.credit
            if (detail != null) {
                actionButton.showView()
                actionButton.setSafeOnClickListener {
                    itemView.context.showReservationDetailDialog(detail)
                }
            } else {
                actionButton.invisibleView()
            }
        }

        private fun bindDebit(data: WalletTransaction) {
            val debit = data.debit
            amountText.text = PrePagoLabels.formatDays(debit?.quantity ?: 0)
            // The string template turns a missing debit or reference into the text "null" rather
            // than an empty subtitle.
            subtitleText.text = "${debit?.referenceId}"
            dateText.text = debit?.creationDate
                ?.let { dateFormat(it, "yyyy-MM-dd HH:mm:ss", "dd MMM") }
                ?.replace(" ", "\n")
                ?.uppercase()

            val color = ContextCompat.getColorStateList(itemView.context, ColorIds.debitIconColor)
            ImageViewCompat.setImageTintList(icon, color)
            amountText.setTextColor(itemView.resources.getColor(ColorIds.debitTextColor))
            actionButton.showView()
            actionButton.setSafeOnClickListener {
                val context = actionButton.context
                // When user() gives null, email and phone are passed as empty strings.
                val u = context.user()
                context.callRentDetailsByID(
                    "${debit?.referenceId}",
                    u?.email ?: "",
                    u?.celular ?: ""
                )
            }
        }

        private fun bindDebitReversal(data: WalletTransaction) {
            // The amount and date come from the credit nested in the reversal's detail, and the
            // row uses the credit colours for both icon and text.
            val detail = data.debitReversal?.detail?.credit
            amountText.text = PrePagoLabels.formatDays(detail?.quantity ?: 0)
            subtitleText.text = "Debito - Estorno"
            dateText.text = detail?.creationDate
                ?.let { dateFormat(it, "yyyy-MM-dd HH:mm:ss", "dd MMM") }
                ?.replace(" ", "\n")
                ?.uppercase()

            val color = ContextCompat.getColorStateList(itemView.context, ColorIds.creditColor)
            ImageViewCompat.setImageTintList(icon, color)
            amountText.setTextColor(itemView.resources.getColor(ColorIds.creditColor))
            actionButton.showView()
            actionButton.setSafeOnClickListener {
                itemView.context.showReservationDetailDialog(detail)
            }
        }
    }

}
