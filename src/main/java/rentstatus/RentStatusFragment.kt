/*
 * Lists the user's rentals and handles the three selection callbacks a rental row can raise.
 * Check-in selects the rent, then either asks the user to complete registration or loads the user
 * status. A change of hour starts a QR code load whose result comes back through qrCodeLive and
 * opens a QR dialog. Check-out routes to a screen chosen by the rent's flags and status. The
 * remaining observers drive the list fragment's error, loading, list and cleared states.
 */
package rentstatus

import android.view.View
import androidx.lifecycle.Observer
import app.booking2.Reserva
import app.rent.dialogs.trackMaisDetalhes
import app.rent.nav.showCompleteRegistrationAndRent
import app.rent.nav.showQrCode
import app.reservation.navigation.ReservationNavigator
import app.resources.ResourceIdsBlockA
import listeners.DateSelectionListener
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import rent.view.RentDetailsViewModel
import ui.reservation.ReservationsListFragment

class RentStatusFragment : ReservationsListFragment<RentDetailsViewModel>() {
    override fun onFinishLoadViewModel(viewModel: RentDetailsViewModel) {
        // click listeners
        applyFilter(object : DateSelectionListener {
            override fun onCheckInSelected(rent: Reserva) {
                // The rent is stored in the view model before branching, so it stays selected
                // whichever branch runs.
                viewModel.selectRent(rent)
                // When isCybeNo is false, the complete-registration flow is shown with the rent's
                // own message; when it is true, the user status is loaded instead.
                if (rent.isCybeNo.not()) {
                    this@RentStatusFragment.showCompleteRegistrationAndRent(rent.cybeNoMessage,
                        rent)
                } else {
                    viewModel.loadUserStatus()
                }
            }

            override fun onHourChanged(rentCode: String) {
                // Only starts the load; nothing is shown until qrCodeLive emits.
                viewModel.loadQrCode(rentCode)
            }

            override fun onCheckOutSelected(rent: Reserva) {
                trackMaisDetalhes()
                // Monthly-flex and annual rents are routed before the status is looked at; e.g. an
                // annual rent with status "0" opens the annual screen, and every navigation needs
                // a non-null context.
                when {
                    rent.monthlyFlex == "1" -> {
                        context?.let { with(ReservationNavigator) { it.openMensalFlexActivity(rent) } }
                    }
                    rent.isAnnualReservation -> {
                        context?.let { with(ReservationNavigator) { it.openAnnualActivity(rent) } }
                    }
                    else -> {
                        // "0", "4" and "-1" go to the detail screen, "1", "2" and "3" to the
                        // finish screen, and "tapago" to the second detail screen.
                        when (rent.rentalStatus) {
                            "0", "4", "-1" -> {
                                context?.let { with(ReservationNavigator) { it.openDetailActivity(rent) } }
                            }
                            "2", "3", "1" -> {
                                context?.let { with(ReservationNavigator) { it.openFinishActivity(rent) } }
                            }
                            "tapago" -> {
                                context?.let { with(ReservationNavigator) { it.openDetailActivity2(rent) } }
                            }
                            else -> {
                                // An unmatched status sends the current stack trace and toasts the
                                // reservation code when a context is available.
                                sendException(Thread.currentThread().stackTrace)
                                if (context != null)
                                    toast("Erro ao abrir reserva ${rent.code}")
                            }
                        }
                    }
                }
            }
        })
        // Needs the fragment's view to be created already, or view!! throws; a tap on the failure
        // layout reloads the rentals.
        view!!.findViewById<View>(ResourceIdsBlockA.statementFailLayout)
            .setSafeOnClickListener { viewModel.loadUserRents() }
        viewModel.throwable.observe(this@RentStatusFragment, Observer {
            it?.run {
                showError()
            }
        })
        viewModel.loading.observe(this@RentStatusFragment, Observer {
            it?.run {
                // True shows the loading state and false restores the previous view state, so each
                // loading phase is undone when it ends.
                if (it) showLoad() else restoreViewState()
            }
        })
        viewModel.qrCodeLive.observe(this@RentStatusFragment, Observer { newData ->
            newData?.let {
                // The pair's second value is the QR and its first is passed along unchanged; the
                // dialog opens only when the QR is non-null and a context exists.
                newData.second?.let { qr -> context?.let { showQrCode(it, newData.first, qr) } }
            }
        })
        // Shows the rentals from rentsLive; null emissions are skipped.
        viewModel.rentsLive.observe(this@RentStatusFragment, Observer { newData ->
            newData?.let { list ->
                showRentals(list)
            }
        })
        viewModel.loading4.observe(this@RentStatusFragment, Observer { newData ->
            if (newData == true) {
                // Cleared only on an explicit true; false and null leave the list untouched.
                clearList()
            }
        })
    }
}
