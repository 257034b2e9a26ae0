/*
 * Base fragment for reservation screens. It switches between reset, loading, list, empty-list and
 * status views by setting the displayed child of an outer ViewFlipper and a nested list
 * ViewFlipper, and it fills a RentalListAdapter with rent details. Subclasses drive it through
 * showLoading, showRentList, showStatus and resetList. onFinishViewLoad wires the new-reservation
 * and login buttons, builds the adapter, and shows either the logged or not-logged layout
 * according to the session flag.
 */
package app.reservations.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionListener
import app.rent.nav.startRentHome
import app.rental.RentDetail
import app.rental2.RentalListAdapter
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.coreUi.repository.session
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goPerfil
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModelV2
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class ReservationsFragment<viewModel : BaseViewModel> : BaseFragmentViewModelV2<viewModel>() {

    /**
     * Null until onFinishViewLoad creates it, so setListener, clearList and showRentList change no
     * rows before then.
     */
    private var adapter: RentalListAdapter? = null

    override fun trackApp(): TrackEvent = TrackEvent()

    /**
     * Outer child 3 is used only for network errors; children 0, 1 and 2 are used by resetList,
     * showLoading and the list area.
     */
    private fun showStatus() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 3
    }

    private fun showList() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 2
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations_list)?.displayedChild = 1
    }

    private fun showEmptyList() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 2
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations_list)?.displayedChild = 0
    }

    /**
     * This shows the same outer child as the list, without touching the inner flipper, so
     * whichever inner view was last selected stays visible.
     */
    private fun showError() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 2
    }

    fun setListener(listener: ActionListener?) {
        adapter?.setListener(listener)
    }

    fun clearList() {
        adapter?.clear()
    }

    /**
     * A non-empty list replaces the adapter's contents and shows inner child 1. An empty list
     * clears the rows and shows inner child 0, the empty view.
     */
    fun showRentList(listRent: List<RentDetail>) {
        if (listRent.isNotEmpty()) {
            adapter?.addAllWithClear(listRent)
            showList()
        } else {
            clearList()
            showEmptyList()
        }
    }

    /**
     * For example, true shows outer child 3 and false shows outer child 2.
     */
    protected fun showStatus(isNetworkError: Boolean) {
        if (isNetworkError) {
            showStatus()
        } else {
            showError()
        }
    }

    override fun setBaseContentView(): Int = LayoutIds.fragment_reservations

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // the fragment's own view is used here, not the parameter
        val btnNewReservation = this.view?.findViewById<View>(ResourceIdsBlockA.btn_new_reservation)!!
        btnNewReservation.setSafeOnClickListener {
            defaultActivity?.startRentHome()
        }

        val btnLogin = this.view?.findViewById<View>(ResourceIdsBlockA.btnLogin)!!
        btnLogin.setSafeOnClickListener {
            defaultActivity?.goPerfil()
        }

        // These non-null assertions throw if the layout lacks any of these ids.
        val reservationsList = this.view?.findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list)!!
        adapter = RentalListAdapter(reservationsList)
        // The lambda receives the logged-in flag, and the two layouts are always set to opposite
        // visibilities.
        context?.session {
            this@ReservationsFragment.view?.findViewById<LinearLayout>(ResourceIdsBlockA.layout_logged)!!.visibility =
                if (it) View.VISIBLE else View.GONE
            this@ReservationsFragment.view?.findViewById<LinearLayout>(ResourceIdsBlockA.layout_not_logged)!!.visibility =
                if (it) View.GONE else View.VISIBLE
        }
    }

    protected fun showLoading() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 1
    }

    /**
     * This returns the outer flipper to its first child and empties the adapter.
     */
    protected fun resetList() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.flipper_reservations)?.displayedChild = 0
        adapter?.clear()
    }
}
