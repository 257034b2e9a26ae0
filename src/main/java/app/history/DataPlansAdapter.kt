/*
 * Shows a plan's price options as a horizontal list of cards, each with its number of daily rates,
 * total price, price per day and a buy button. The adapter wires itself to the given RecyclerView
 * when it is constructed, so callers only need to create it. Pressing buy logs an analytics event,
 * then builds a PlanOption from the plan and the chosen price and starts the prepaid payment flow
 * from the holder's context.
 */
package app.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import resources.LayoutIds
import resources.ViewIds

import app.billing.PlanDetails
import app.billing.PriceValue

import app.prepago.ui.startPrePagoPayment

import plans.PlanOption

import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.toolbox.extentions.vars.clearSpacesString
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class DataPlansAdapter(
    recyclerView: RecyclerView,
    private val dataPlans: List<PriceValue>,
    private val plan: PlanDetails,
) : RecyclerView.Adapter<DataPlansAdapter.PlanViewHolder>() {

    /**
     * Sets a horizontal LinearLayoutManager and installs this adapter; the fixed-size flag tells
     * the RecyclerView that item changes do not resize it.
     */
    init {
        recyclerView.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@DataPlansAdapter
            setHasFixedSize(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.planValuesItem, parent, false)
        // The parent's context is kept in the holder because the click handler needs it both to
        // log the event and to start payment.
        return PlanViewHolder(context, view)
    }

    override fun getItemCount() = dataPlans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(dataPlans[position], plan)
    }

    class PlanViewHolder(private val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * valor and diaria.quantity must be non-null, since the !! operators throw otherwise; only
         * the count text falls back to "0".
         */
        fun bind(valore: PriceValue, plans: PlanDetails) {
            val totalDiariaText = itemView.findViewById<TextView>(ViewIds.planDailyCount)
            totalDiariaText.text = "${valore.diaria?.quantity ?: "0"} diárias"

            val totalValueText = itemView.findViewById<TextView>(ViewIds.planTotalValue)
            val dataPlanValue = valore.valor!!
            totalValueText.text = dataPlanValue.toMoneyFormat()

            val dayPlanValueText = itemView.findViewById<TextView>(ViewIds.planDailyValue)
            // The per-day price is the total divided by the quantity. For example, a value of 300
            // over 3 daily rates gives 100.0, and that string is then formatted as money.
            dayPlanValueText.text =
                (dataPlanValue.toDouble() / valore.diaria?.quantity!!).toString().toMoneyFormat()

            val buyNowButton = itemView.findViewById<Button>(ViewIds.bsMyPlanBtnVerify)
            buyNowButton.setSafeOnClickListener {
                // The cast to AppCompatActivity and the event send are guarded, so a failure is
                // reported through sendException and the purchase still goes ahead.
                try {
                    context as AppCompatActivity
                    context.sendEvent(
                        "click_pacotes_diarias", Bundle().apply {
                            putString("botao", "comprar")
                            putString("nome_pacote", plans.planName)
                            putString("qtd_diarias", valore.diaria?.quantity.toString())
                        }
                    )
                } catch (ex: Exception) {
                    sendException(ex)
                }
                // Passes the plan id as a string, the price id, the total value, and the plan name
                // and models with spaces removed, using an empty name when planName is null.
                val dataPlan1 = PlanOption(
                    plans.planId.toString(),
                    valore.valorId!!,
                    dataPlanValue,
                    plans.planName?.clearSpacesString() ?: "",
                    plans.models.clearSpacesString() ?: ""
                )
                context.startPrePagoPayment(dataPlan1)
            }
        }
    }
}
