/*
 * Shows a vertical list of rental plans, each pairing a plan balance with a vehicle availability,
 * and passes the chosen pair to a callback. Constructing the adapter sets up the given
 * RecyclerView and attaches itself, so callers only supply data through setMyPlans. Each row is
 * inflated from item_plan and filled by PlanViewHolder.onBind. onBind takes the title, name and
 * groups from the plan, and scans the vehicle status text for keywords that toggle feature badges
 * and the transmission label.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.billing.BalancesResponse
import app.billing.VehRateResponse
import app.prepago.ui.PrePagoLabels
import app.rent.group.GroupPlanData

import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

/**
 * The callback receives the plan and vehicle availability of the row whose select button was
 * tapped.
 */
class PlanAdapter(
    recyclerView: RecyclerView,
    private val callback: (BalancesResponse.Balance, VehRateResponse.VehAvailWrapper) -> Unit
) : BaseRecyclerViewAdapter<GroupPlanData, PlanAdapter.PlanViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.isNestedScrollingEnabled = false
        // Attaching here makes the adapter live as soon as it is constructed.
        recyclerView.adapter = this
    }

    // Replaces the current items with the given plans.
    fun setMyPlans(myPlans: List<GroupPlanData>) {
        addAllWithClear(myPlans)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(inflate(R.layout.item_plan, parent, false))
    }

    inner class PlanViewHolder(itemView: View) : BaseViewHolder<GroupPlanData>(itemView) {
        /**
         * Views are looked up once per holder, and the !! makes a missing id fail when the holder
         * is created rather than at bind time.
         */
        private val imageList: ImageView = itemView.findViewById<ImageView>(R.id.imagePlan)!!
        private val titleList: TextView = itemView.findViewById<TextView>(R.id.titlePlan)!!
        private val subTitleList: TextView = itemView.findViewById<TextView>(R.id.subtitlePlan)!!
        private val priceTxt: TextView = itemView.findViewById<TextView>(R.id.groupsPlan)!!
        private val listSelectBtn: ButtonOrange = itemView.findViewById<ButtonOrange>(R.id.btnSelectPlan)!!

        override fun onBind(dataValues: GroupPlanData) {
            val myPlan = dataValues.planData
            val vehAvail = dataValues.vehAvail

            // Set common data
            val url = myPlan.plan?.mobileImage
            // With a null URL no image is loaded and the view is left as it was.
            if (url != null) {
                imageList.setImage(url)
            }
            // totalQuantity must be non-null or binding throws, and formatDays turns it into the
            // day-count title.
            titleList.text = PrePagoLabels.formatDays(myPlan.totalQuantity!!)
            subTitleList.text = myPlan.plan?.planName ?: ""

            // Square brackets are stripped from the string form of groups, so a list-like [A, B]
            // shows as A, B.
            priceTxt.text = "${myPlan.plan?.groups}".replace("[", "").replace("]","")

            // Determine Condicionado
            val conditioned = vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("Condicionado") == true || vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("AC") == true
            if (conditioned) {
                itemView.findViewById<LinearLayout>(R.id.layoutAirConditioning).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutAirConditioning).visibility = View.GONE
            }

            // Determine AirBag
            val airBagQt = vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("Air Bag") == true || vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("Air") == true || vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("Bag") == true
            if (airBagQt) {
                itemView.findViewById<LinearLayout>(R.id.layoutAirBag).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutAirBag).visibility = View.GONE
            }

            // Determine ABS
            val abs = vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("ABS") == true
            if (abs) {
                itemView.findViewById<LinearLayout>(R.id.layoutAbs).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutAbs).visibility = View.GONE
            }

            // Only a present statusText containing "Automático" gives "A". A missing statusText gives
            // "M".
            itemView.findViewById<TextView>(R.id.txtTransmission).text = if (vehAvail.vehAvail?.vehAvailCore?.statusText?.contains("Automático") == true) {
                "A"
            } else {
                "M"
            }

            // Baggage and passenger counts fall back to empty text when any link in the chain is
            // null.
            itemView.findViewById<TextView>(R.id.txtBaggage).text = vehAvail.vehAvail?.vehAvailCore?.vehicle?.baggageQuantity ?: ""
            itemView.findViewById<TextView>(R.id.txtPassengers).text = vehAvail.vehAvail?.vehAvailCore?.vehicle?.passengerQuantity ?: ""

            // Forward the selected plan and its vehicle availability
            listSelectBtn.setOnClickListener {
                callback.invoke(myPlan, vehAvail)
            }
        }
    }
}
