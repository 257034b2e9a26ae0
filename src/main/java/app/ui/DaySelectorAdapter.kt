/*
 * A list adapter that attaches itself to the given RecyclerView and fills it with four preset
 * days: 5, 10, 25 and 30. Tapping a row marks it selected by its position, redraws the whole list
 * and passes that row's day value to the callback. Each bind restyles the card and label. A
 * selected card is enabled and gets bold text, and every other card is disabled and gets normal
 * text. The card colour comes from a colour state list keyed on that enabled flag.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.club.resume.ClubResumeDayModel
import app.resources.secondary.ColorIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toDoubleDigit

class DaySelectorAdapter(
    recyclerView: RecyclerView,
    private val callback: (Int) -> Unit
) : BaseRecyclerViewAdapter<ClubResumeDayModel, DaySelectorAdapter.DayViewHolder>(recyclerView.context) {

    init {
        recyclerView.adapter = this
        loadDefaultDays()
    }

    private fun loadDefaultDays() {
        // Replaces any current items with the four preset days.
        addAllWithClear(
            arrayOf(
                ClubResumeDayModel(5),
                ClubResumeDayModel(10),
                ClubResumeDayModel(25),
                ClubResumeDayModel(30)
            ).toList()
        )
    }

    /**
     * Takes an index into the list, not a day value, so selectDay(1) selects the 10-day entry. An
     * index outside 0..3 clears every selection. Only the model flags change here, and the caller
     * must refresh the view.
     */
    fun selectDay(day: Int) {
        for ((count, x) in items.withIndex()) {
            (x as ClubResumeDayModel).selected = false
            if (count == day)
                x.selected = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(inflate(LayoutIds.itemClubResumeDay, parent))
    }

    inner class DayViewHolder(
        v: View
    ) : BaseViewHolder<ClubResumeDayModel>(v) {

        private fun onItemClick(item: ClubResumeDayModel, view: View) {
            val selectedColor =
                itemView.findViewById<CardView>(SecondaryResourceIds.cardDay)
                    .findViewById<CardView>(SecondaryResourceIds.cardDay).cardBackgroundColor

            // position is this holder's row index, so the tapped row becomes the selected one. The
            // full refresh is needed because the row that was selected before must also be
            // redrawn. The callback then gets the day itself, for example 25 for the third row.
            selectDay(position)
            notifyDataSetChanged()
            callback(item.day)
        }

        private fun applyColorStates() {
            // The first state set that matches decides the colour. The first two entries cover
            // every case, so enabled cards take the enabled colour and all other cards take the
            // disabled colour.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf(-android.R.attr.state_enabled), // disabled
                intArrayOf(-android.R.attr.state_checked), // unchecked
                intArrayOf(android.R.attr.state_pressed)  // pressed
            )
            val colors = intArrayOf(
                itemView.context.resources.getColor(ColorIds.dayCardEnabled, null),
                itemView.context.resources.getColor(ColorIds.dayCardDisabled, null),
                itemView.context.resources.getColor(ColorIds.dayCardDisabled, null),
                itemView.context.resources.getColor(ColorIds.dayCardDisabled, null)
            )
            val myList = ColorStateList(states, colors)
            itemView.findViewById<CardView>(SecondaryResourceIds.cardDay).setCardBackgroundColor(myList)
        }

        override fun onBind(item: ClubResumeDayModel) {
            // The listener is set again on each bind so that it captures the item now shown in
            // this recycled row.
            itemView.setOnClickListener {
                onItemClick(item, it)
            }
            itemView.findViewById<TextView>(SecondaryResourceIds.tvDay).text = "Dia ${item.day.toDoubleDigit()}"
            applyColorStates()
            // The enabled flag drives the card colour through the state list applied just above,
            // so enabling the selected card is what highlights it.
            if (item.selected) {
                itemView.findViewById<CardView>(SecondaryResourceIds.cardDay).isEnabled = true
                itemView.findViewById<TextView>(SecondaryResourceIds.tvDay).apply {
                    this.setTypeface(null, Typeface.BOLD)
                    this.setTextColor(itemView.context.getColor(ColorIds.dayTextSelected))
                }
            } else {
                itemView.findViewById<CardView>(SecondaryResourceIds.cardDay).isEnabled = false
                itemView.findViewById<TextView>(SecondaryResourceIds.tvDay).apply {
                    this.setTypeface(null, Typeface.NORMAL)
                    this.setTextColor(itemView.context.getColor(ColorIds.dayTextUnselected))
                }
            }
        }
    }
}
