/*
 * Routes rent list actions: a details request logs tracking and opens rent details, an item action
 * branches on its status code, and a details-ready event forwards the rent ID and CybeNo to the
 * view model's selectRent. UI steps run only while the fragment still has a context or activity.
 */
package checkin.ui

import app.booking.model.CybeNo
import app.callbacks.ActionListener
import app.rent.dialogs.trackIncompleteDataAction
import app.rent.dialogs.trackMaisDetalhes
import app.rent.nav.showCompleteRegistration
import app.rent.nav.startRentDetails
import app.rental.RentDetail
import velralin.com.baseproject.coreUi.view.dialog.dialogWarning
import rent.view.RentListViewModel

class CheckInCallbacks(
    private val viewModel: RentListViewModel,
    private val fragment: CheckInFragment
) : ActionListener {
    override fun showMessage(rentID: String) {
        trackMaisDetalhes()
        fragment.context?.let {
            it.startRentDetails(
                rentID
            )
        }
    }

    override fun onItemAction(rent: RentDetail, msg: String, status: Int) {
        // Status 5 opens complete registration with msg and tracks the rent; any other status,
        // such as 3, only shows msg in a warning dialog.
        when (status) {
            5 -> {
                fragment.showCompleteRegistration(msg)
                fragment.activity?.let {
                    it.trackIncompleteDataAction(
                        rent = rent
                    )
                }
            }

            else -> {
                fragment.context?.let {
                    it.dialogWarning(msg)
                }
            }
        }
    }

    override fun onDetailsReady(rentID: String, cybeNo: CybeNo) {
        viewModel.selectRent(
            rentID = rentID,
            cybeNo = cybeNo
        )
    }
}
