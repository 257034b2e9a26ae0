/*
 * Shows plan cards in a vertical list, each with a name, an image, a nested list built from the
 * plan's first period values and an optional groups button. updatePlans replaces the items and,
 * when given, the shared selection list. Every card reads that list at bind time to decide whether
 * the button appears and what the carousel receives.
 */
package app.history

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PlanDetails
import app.billing.ResponseGroupsDetails
import app.prepago.ui.showGroupsCarouselDialog
import res.LayoutIds
import res.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import android.view.View
import android.view.ViewGroup

class PlansAdapter(
    private val recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<PlanDetails, PlansAdapter.PlanViewHolder>(recyclerView.context) {

    // Lista de planos selecionados
    private val selectedPlans = ArrayList<ResponseGroupsDetails>()

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = this
        recyclerView.setHasFixedSize(true)
    }

    // Método para atualizar a lista de planos e a lista de planos selecionados
    fun updatePlans(newPlans: List<PlanDetails>?, selectedPlansDetails: ArrayList<ResponseGroupsDetails>?) {
        // A null plan list makes the whole call do nothing, including the selection update. A null
        // selection keeps the previous one.
        if (newPlans != null) {
            if (selectedPlansDetails != null) {
                // Atualiza a lista de planos selecionados
                this.selectedPlans.clear()
                this.selectedPlans.addAll(selectedPlansDetails)
            }
            // Atualiza a lista de planos
            addAllWithClear(newPlans)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanViewHolder(inflate(LayoutIds.itemPlan, parent, false))

    inner class PlanViewHolder(itemView: View) : BaseViewHolder<PlanDetails>(itemView) {
        override fun onBind(data: PlanDetails) {
            itemView.findViewById<TextView>(ViewIds.planName).text = data.planName

            // Carrega a imagem do plano
            val imageView: ImageView = itemView.findViewById(ViewIds.plansImage)
            // mobileImage must be non-null, otherwise binding throws.
            imageView.setImage(data.mobileImage!!)

            // Atualiza a lista de valores
            data.periods?.get(0)?.values?.let { values ->
                val rv: RecyclerView = itemView.findViewById(ViewIds.plansList)
                // A new DataPlansAdapter is created on every bind for the nested list. Only the
                // first period is used, and an empty periods list throws on get(0) rather than
                // being skipped.
                DataPlansAdapter(
                    rv, values, data
                )
            }

            // Mostra o botão de planos se selectedPlans não estiver vazio
            if (selectedPlans.isNotEmpty()) {
                // The carousel gets the adapter's own selectedPlans list, so a tap made after a
                // later updatePlans call passes the updated contents.
                itemView.findViewById<Button>(ViewIds.plansGroupsButton)?.apply {
                    visibility = View.VISIBLE
                    setSafeOnClickListener {
                        showGroupsCarouselDialog(context, data, selectedPlans)
                    }
                }
            } else {
                // Oculta o botão se selectedPlans estiver vazio
                itemView.findViewById<Button>(ViewIds.plansGroupsButton)?.visibility = View.GONE
            }
        }
    }

}
