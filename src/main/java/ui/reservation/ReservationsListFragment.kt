/*
 * Abstract base for screens that list reservations. It wires buttons that open the rental home and
 * the profile, and hands a RecyclerView to DateRecyclerAdapter. It switches one ViewFlipper
 * between empty (0), content (1), loading (2) and error (3) children. Subclasses drive it through
 * showRentals, clearList, showLoad and showError. The adapter exists only after onFinishViewLoad,
 * so earlier list calls only switch the flipper. Loading is not recorded, so restoreViewState goes
 * back to the last empty, content or error child.
 */
package ui.reservation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.booking2.Reserva
import app.dates.adapter.DateRecyclerAdapter
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.rent.nav.startRentHome
import listeners.DateSelectionListener
import velralin.com.baseproject.coreUi.repository.session
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goPerfil
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModelV2
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class ReservationsListFragment<viewModel : BaseViewModel>() : BaseFragmentViewModelV2<viewModel>() {

    private var listAdapter: DateRecyclerAdapter? = null

    // Last flipper child shown as content, empty or error; restored by restoreViewState()
    private var viewState: Int = 0

    private fun showContent() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.Y1)?.displayedChild = 1
        viewState = 1
    }

    private fun showEmpty() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.Y1)?.displayedChild = 0
        viewState = 0
    }

    /**
     * Passes the listener to the adapter; before the adapter exists this does nothing.
     */
    fun applyFilter(dateByStore: DateSelectionListener?) {
        listAdapter?.setListener(dateByStore)
    }

    fun clearList() {
        listAdapter?.clear()
        showEmpty()
    }

    /**
     * An empty list goes through clearList so stale rows are removed too; for example, a refresh
     * returning zero reservations shows child 0.
     */
    fun showRentals(listRent: List<Reserva>) {
        if (listRent.isNotEmpty()) {
            listAdapter?.addAllWithClear(listRent)
            showContent()
        } else {
            clearList()
        }
    }

    protected fun showError() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.Y1)?.displayedChild = 3
        viewState = 3
    }

    protected fun restoreViewState() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.Y1)?.displayedChild = viewState
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(ResourceIdsBlockA.c0)
            .setSafeOnClickListener {
                defaultActivity?.startRentHome()
            }
        requireView().findViewById<View>(ResourceIdsBlockA.G).setSafeOnClickListener {
            defaultActivity?.goPerfil()
        }

        listAdapter = DateRecyclerAdapter(requireView().findViewById<RecyclerView>(ResourceIdsBlockA.g6))

        context?.session {
            // session reports a boolean: true shows H3 and hides G3, false does the reverse, so
            // exactly one of the two blocks is visible.
            this@ReservationsListFragment.view?.findViewById<LinearLayout>(ResourceIdsBlockA.H3)!!.visibility =
                if (it) View.VISIBLE else View.GONE
            this@ReservationsListFragment.view?.findViewById<LinearLayout>(ResourceIdsBlockA.G3)!!.visibility =
                if (it) View.GONE else View.VISIBLE
        }
    }

    override fun setBaseContentView(): Int = LayoutIds.D

    /**
     * Leaves viewState untouched, so a later restoreViewState replaces the spinner with the
     * previous result screen.
     */
    protected fun showLoad() {
        view?.findViewById<ViewFlipper>(ResourceIdsBlockA.Y1)?.displayedChild = 2
    }

    override fun trackApp(): TrackEvent = TrackEvent()
}
