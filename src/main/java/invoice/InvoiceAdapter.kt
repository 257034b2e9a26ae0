/*
 * Shows bank slip records as RecyclerView rows. Each holder fills its row with the contracts, the
 * money-formatted total, the due date and the status from a ResponseBankSlip. The status text
 * picks the tint of the status view and the label of the action button. A contract PDF address is
 * rebuilt from the item's download field on every bind. A tap on the row goes to the caller's
 * clickAction, and the contract button opens the rebuilt PDF address.
 */
package invoice

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.system.openPDFByUrl
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.setTint
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.primary.CnhColors
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.bankslip.ResponseBankSlip

class InvoiceAdapter(
    recyclerView: RecyclerView,
    private val clickAction: (ResponseBankSlip) -> Unit
) :
    BaseRecyclerViewAdapter<ResponseBankSlip, InvoiceAdapter.InvoiceViewHolder>(recyclerView.context) {

    init {
        defaultConfigRecyclerView(recyclerView, false)
    }

    /**
     * Every view type uses the same itemBankSlip row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InvoiceViewHolder(inflate(LayoutRes2.itemBankSlip, parent, false))

    inner class InvoiceViewHolder(itemView: View) :
        BaseViewHolder<ResponseBankSlip>(itemView) {

        // This runs on each bind, including when a recycled holder gets a new item, so every view
        // and listener is set again here rather than once per holder.
        override fun onBind(item: ResponseBankSlip) {
            itemView.apply {

                itemView.findViewById<TextView>(PrimaryResourceIds.txtContracts).text = item.contratos
                itemView.findViewById<TextView>(PrimaryResourceIds.txtTotal).text =
                    item.total.toMoneyFormatClean()
                itemView.findViewById<TextView>(PrimaryResourceIds.txtDueDate).text = item.vencimento

                val info = itemView.findViewById<TextView>(PrimaryResourceIds.txtStatus)
                // Only the exact text "Em Aberto" counts as open. Any other status, empty
                // included, gets the closed tint and the receipt label.
                if (item.status == "Em Aberto") {
                    info.visibility = View.VISIBLE
                    info.setTint(CnhColors.openStatusColor)
                    val button = itemView.findViewById<ButtonOrange>(PrimaryResourceIds.btnAction)
                    button.text = "Copiar código de barras"
                    button.setSafeOnClickListener {
                    }
                } else {
                    info.visibility = View.VISIBLE
                    info.setTint(CnhColors.closedStatusColor)
                    val button = itemView.findViewById<ButtonOrange>(PrimaryResourceIds.btnAction)
                    button.text = "Ver comprovante"
                    button.setSafeOnClickListener {
                    }
                }
                // The raw status text is shown in both cases, after the tint has been chosen.
                info.text = item.status

                var url = item.contratosDownload
                // contratosDownload must contain ?key=, or taking index 1 throws. For example,
                // a?key=123&Sequencia=Array loses its suffix to become a?key=123, splits into a
                // and 123, and digitos is 123.
                val digitos = url.replace("&Sequencia=Array", "").split("?key=")[1]
                url = "https://contracts.example/cad_contrato_impressao_pdf.php?key=${digitos}&Sequencia=1"

                itemView.setSafeOnClickListener {
                    clickAction(item)
                }
                itemView.findViewById<TextView>(PrimaryResourceIds.btnShowContract).setSafeOnClickListener {
                    // The url is captured fresh on each bind, so a recycled row opens the PDF of
                    // its current item.
                    itemView.context.openPDFByUrl(url)
                }
                itemView.findViewById<TextView>(PrimaryResourceIds.btnSendEmail).setSafeOnClickListener {
                }
            }
        }

    }
}
