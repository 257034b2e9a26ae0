package app.dates.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.booking2.Reserva
import app.resources.LayoutIds

import listeners.DateSelectionListener

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.extentions.vars.toCalendar
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

/**
 * Constructing the adapter is enough to wire it up: the init block attaches it to the given list
 * and gives the list a vertical layout.
 */
class DateRecyclerAdapter(list: RecyclerView) :
    BaseRecyclerViewAdapter<Reserva, ReservationViewHolder>(list.context) {
    private var listener: DateSelectionListener? = null

    fun setListener(listener: DateSelectionListener?) {
        this.listener = listener
    }

    init {
        list.adapter = this
        list.setVerticalLayout()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ReservationViewHolder {
        // Each holder gets the listener current at creation, so setListener does not reach holders
        // already created. The clock is read at each bind, through "dd/MM/yyyy HH:mm", which drops
        // seconds.
        return ReservationViewHolder(
            inflate(LayoutIds.itemReservation, parent, false), { now().toCalendar("dd/MM/yyyy HH:mm").timeInMillis }, listener
        )
    }
}
