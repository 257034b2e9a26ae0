/*
 * Binds RentListViewModel to the reservations screen for active rents. It installs
 * CheckInCallbacks as the listener, makes the failure layout retry loadUserRents, and observes
 * error, loading, active-rent and done LiveData so each update reaches a base-class UI call. The
 * fragment must already have a view when onFinishLoadViewModel runs.
 */
package checkin.ui

import android.view.View
import app.reservations.fragment.ReservationsFragment
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import rent.view.RentListViewModel

class CheckInFragment : ReservationsFragment<RentListViewModel>() {

    override fun onFinishLoadViewModel(viewModel: RentListViewModel) {
        setListener(CheckInCallbacks(viewModel, this))

        val statementFailLayout = view?.findViewById<View>(ResourceIdsBlockA.statementFailLayout)!!
        statementFailLayout.setSafeOnClickListener {
            viewModel.loadUserRents()
        }

        viewModel.apply {
            // Null emissions are skipped in these observers, so only a non-null error, flag or
            // list reaches the UI, and loadingLive acts only on true.
            throwable.observe(this@CheckInFragment) {
                it?.let { e ->
                    showError()
                }
            }

            loading.observe(this@CheckInFragment) {
                it?.let { e ->
                    setLoading(e)
                }
            }

            activeRentsLive.observe(this@CheckInFragment) {
                it?.let { e ->
                    showRentList(e)
                }
            }

            loadingLive.observe(this@CheckInFragment) {
                if (it == true) {
                    showDone()
                }
            }
        }
    }

    private fun setLoading(b: Boolean) {
        showStatus(b)
    }

    private fun showError() {
        showLoading()
    }

    private fun showDone() {
        resetList()
    }

}
