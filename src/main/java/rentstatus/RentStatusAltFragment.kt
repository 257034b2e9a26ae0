/*
 * Shows the user's active rentals and opens the screen that fits a tapped rental's kind and
 * status. onFinishLoadViewModel wires a retry tap on the failure layout and registers selection
 * callbacks through applyFilter. It then observes the view model's error, loading, active-rentals
 * and list-clearing streams, each of which switches the list fragment to one view state. The
 * check-in and hour-change callbacks do nothing here.
 */
package rentstatus

import android.view.View
import androidx.lifecycle.Observer
import app.booking2.Reserva
import app.rent.dialogs.trackMaisDetalhes
import app.reservation.navigation.ReservationNavigator
import app.resources.ResourceIdsBlockA
import listeners.DateSelectionListener
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import rent.view.RentDetailsViewModel
import ui.reservation.ReservationsListFragment

class RentStatusAltFragment : ReservationsListFragment<RentDetailsViewModel>() {

    override fun onFinishLoadViewModel(viewModel: RentDetailsViewModel) {
        // view!! requires the fragment's view to exist when this runs; tapping the failure layout
        // reloads the user's rentals.
        view!!.findViewById<View>(ResourceIdsBlockA.statementFailLayout)
            .setSafeOnClickListener { viewModel.loadUserRents() }
        // click listeners
        applyFilter(object : DateSelectionListener {
            override fun onCheckInSelected(rent: Reserva) {
            }

            override fun onHourChanged(rentCode: String) {
            }

            override fun onCheckOutSelected(rent: Reserva) {
                trackMaisDetalhes()
                // The flag checks come before the status, so a rent with monthlyFlex "1" and
                // rentalStatus "2" opens the monthly-flex screen, not the finish screen; each
                // navigation is skipped when the fragment has no context.
                when {
                    rent.monthlyFlex == "1" -> {
                        context?.let { with(ReservationNavigator) { it.openMensalFlexActivity(rent) } }
                    }
                    rent.isAnnualReservation -> {
                        context?.let { with(ReservationNavigator) { it.openAnnualActivity(rent) } }
                    }
                    else -> {
                        // Statuses "0", "4" and "-1" open the detail screen, "1", "2" and "3" open
                        // the finish screen, and "tapago" opens the second detail screen.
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
                                // Any other status reports the current stack trace and, only while
                                // a context exists, shows a toast with the reservation code.
                                sendException(Thread.currentThread().stackTrace)
                                if (context != null)
                                    toast("Erro ao abrir reserva ${rent.code}")
                            }
                        }
                    }
                }
            }
        })
        // viewModel live data
        viewModel.throwable.observe(this@RentStatusAltFragment, Observer {
            it?.run {
                // Any non-null throwable switches the list to its error state.
                showError()
            }
        })
        viewModel.loading.observe(this@RentStatusAltFragment, Observer {
            it?.run {
                // Only true shows the loading state; false leaves the current view as it is.
                if (it) showLoad()
            }
        })
        // Displays the active rentals; a null update is ignored.
        viewModel.activeRentsLive.observe(this@RentStatusAltFragment, Observer { newData ->
            newData?.let { list ->
                showRentals(list)
            }
        })

        viewModel.loading4.observe(this@RentStatusAltFragment, Observer { newData ->
            if (newData == true) {
                // Only an explicit true clears the list; false and null do nothing.
                clearList()
            }
        })
    }
}
