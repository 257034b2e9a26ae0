/*
 * Wires the same screen as CheckInFragment but for inactive rents. The listener is an anonymous
 * ActionListener that handles only the details request, the failure layout retries loadUserRents,
 * and observers push errors, loading flags, the inactive rent list and completion into base-class
 * UI calls. The helpers live as private extensions in the companion object, so they run with the
 * fragment as receiver.
 */
package checkin.ui

import android.view.View
import app.booking.model.CybeNo
import app.callbacks.ActionListener
import app.rent.dialogs.trackMaisDetalhes
import app.rent.nav.startRentDetails
import app.rental.RentDetail
import app.reservations.fragment.ReservationsFragment
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import rent.view.RentListViewModel

class CheckInFragmentAlt : ReservationsFragment<RentListViewModel>() {

    override fun onFinishLoadViewModel(viewModel: RentListViewModel) {
        setListener(object : ActionListener {
            override fun showMessage(rentID: String) {
                trackMaisDetalhes()
                context?.let {
                    it.startRentDetails(
                        rentID
                    )
                }
            }

            // Item actions and details-ready events do nothing here, so status codes and CybeNo
            // selection never reach the view model from this screen.
            override fun onItemAction(rent: RentDetail, msg: String, status: Int) {
                //not used here
            }

            override fun onDetailsReady(rentID: String, cybeNo: CybeNo) {
                //not used here
            }
        })

        // Requires a created view holding this id; otherwise the !! throws.
        val statementFailLayout = view?.findViewById<View>(ResourceIdsBlockA.statementFailLayout)!!
        statementFailLayout.setSafeOnClickListener {
            viewModel.loadUserRents()
        }

        viewModel.apply {
            throwable.observe(this@CheckInFragmentAlt) {
                it?.let { e ->
                    showError()
                }
            }

            loading.observe(this@CheckInFragmentAlt) {
                it?.let { e ->
                    setLoading(e)
                }
            }

            inactiveRentsLive.observe(this@CheckInFragmentAlt) {
                it?.let { e ->
                    showRentList(e)
                }
            }

            loadingLive.observe(this@CheckInFragmentAlt) {
                // Only a true value resets the list; false and null are ignored.
                if (it == true) {
                    showDone()
                }
            }
        }

    }

    companion object {
        private fun CheckInFragmentAlt.setLoading(b: Boolean) {
            showStatus(b)
        }

        private fun CheckInFragmentAlt.showError() {
            showLoading()
        }

        private fun CheckInFragmentAlt.showDone() {
            resetList()
        }
    }
}
