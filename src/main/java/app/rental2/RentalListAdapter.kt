/*
 * Binds RentDetail items into the RecyclerView it is given: the constructor attaches itself as
 * that list's adapter and sets a vertical layout. Each RentalViewHolder it creates receives the
 * current listener and a "now" timestamp, both captured at creation time. setListener should
 * therefore run before rows are created, because holders that already exist keep the listener they
 * were given.
 */
package app.rental2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionListener
import app.rental.RentDetail
import app.resources.LayoutIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.extentions.vars.toCalendar
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class RentalListAdapter(list: RecyclerView) :
    BaseRecyclerViewAdapter<RentDetail, RentalViewHolder>(list.context) {
    init {
        list.adapter = this
        list.setVerticalLayout()
    }

    private var listener: ActionListener? = null

    fun setListener(actionListener: ActionListener?) {
        this.listener = actionListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RentalViewHolder {
        val view = inflate(LayoutIds.rentalItem, parent, false)
        return RentalViewHolder(
            view,
            now().toCalendar(
                "dd/MM/yyyy HH:mm"
            ).timeInMillis,
            listener
        )
    }
}
