/*
 * Shows car groups as selectable cards in a RecyclerView, each with title, subtitle, image and a
 * feature sheet. The constructor sets up the given RecyclerView through the base adapter,
 * onCreateViewHolder inflates one card per row, and GroupViewHolder.onBind fills it from a
 * CarGroup2. Tapping the select button passes the bound group to callback. The details button
 * swaps the card's ViewFlipper between its front (child 0) and the feature sheet (child 1), and
 * highlighted groups get a different card color with visible selection and price icons.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.reservation.model.CarGroup2
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setMovidaColor
import velralin.com.baseproject.toolbox.extentions.view.setWhiteColor
import velralin.com.baseproject.toolbox.extentions.view.showView

class GroupItemAdapter(
    recyclerView: RecyclerView,
    private val callback: (CarGroup2) -> Unit
) : BaseRecyclerViewAdapter<CarGroup2, BaseViewHolder<CarGroup2>>(recyclerView.context) {

    init {
        defaultConfigRecyclerView(recyclerView, false)
        // Tells RecyclerView that item changes never change its own size, so it can skip measuring
        // itself again when the list changes.
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<CarGroup2> {
        return GroupViewHolder(
            inflate(LayoutIds.groupItem, parent)
        )
    }

    inner class GroupViewHolder(v: View) : BaseViewHolder<CarGroup2>(v) {
        override fun onBind(item: CarGroup2) {
            with(itemView) {
                findViewById<TextView>(ResourceIdsBlockA.groupTitle).text = item.title
                findViewById<TextView>(ResourceIdsBlockA.groupSubtitle).text = item.subtitle
                findViewById<ImageView>(ResourceIdsBlockA.groupImg).setImage(item.imageUrl)
                //INFO
                findViewById<TextView>(ResourceIdsBlockA.gearsText).text =
                    item.features?.gearsDescription
                findViewById<TextView>(ResourceIdsBlockA.peopleText).text = "${item.features?.peopleNumber} pessoas"
                findViewById<TextView>(ResourceIdsBlockA.bagsText).text = "${item.features?.bagsNumber} Malas"
                // The Portuguese yes/no labels show "Sim" only when the flag is exactly true, so a
                // null features object or a null flag shows "Não".
                findViewById<TextView>(ResourceIdsBlockA.airConditionerText).text =
                    if (item.features?.airConditioner == true) "Sim" else "Não"
                findViewById<TextView>(ResourceIdsBlockA.airBagText).text =
                    if (item.features?.airBag == true) "Sim" else "Não"
                findViewById<TextView>(ResourceIdsBlockA.absText).text = if (item.features?.abs == true) "Sim" else "Não"
                findViewById<TextView>(ResourceIdsBlockA.detailsTitle).text = item.title
                // Both branches set the color and both icons' visibility because card views are
                // recycled; without the else, a plain group could show the look left over from a
                // highlighted one.
                if (item.highlighted) {
                    findViewById<CardView>(ResourceIdsBlockA.cardContainer).setMovidaColor()
                    findViewById<ImageView>(ResourceIdsBlockA.iconSelected).showView()
                    findViewById<ImageView>(ResourceIdsBlockA.iconPrice).showView()
                } else {
                    findViewById<CardView>(ResourceIdsBlockA.cardContainer).setWhiteColor()
                    findViewById<ImageView>(ResourceIdsBlockA.iconSelected).hideView()
                    findViewById<ImageView>(ResourceIdsBlockA.iconPrice).hideView()
                }
                // The listener is set again on every bind so it captures the item currently bound,
                // not the one a recycled view showed before.
                findViewById<ButtonOrange>(ResourceIdsBlockA.selectButton).setOnClickListener { callback.invoke(item) }
                //SHOW/HIDE INFO
                var flip = false
                findViewById<ImageView>(ResourceIdsBlockA.detailsButton).setOnClickListener {
                    findViewById<ViewFlipper>(ResourceIdsBlockA.groupFlipper).displayedChild = if (flip) 0 else 1
                    flip = !flip
                }
            }
        }
    }
}
