/*
 * Runs the reservation searches for the dates screen and keeps the results in withdrawalDates and
 * returnDates; loading5 tells the fragment when they are ready.
 */
package rental.dates.ui

import androidx.lifecycle.MutableLiveData

import app.booking2.Reserva
import app.booking2.ReservationFilter
import app.login.LoginViewModel
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import rent.details.calls.RentDetailsApi

class RentalDatesViewModel : LoginViewModel() {
    val loading5: MutableLiveData<Boolean>
    val withdrawalDates: MutableLiveData<ArrayList<Reserva>>
    val returnDates: MutableLiveData<ArrayList<Reserva>>

    init {
        loading5 = MutableLiveData<Boolean>().also { it.value = false }
        withdrawalDates = MutableLiveData<ArrayList<Reserva>>().also { it.value = ArrayList() }
        returnDates = MutableLiveData<ArrayList<Reserva>>().also { it.value = ArrayList() }

        refreshUser()
    }

    /**
     * Initializers and init blocks run in source order, so this is still null while init runs.
     */
    private val reservationRepository = RentDetailsApi(appContext)

    /**
     * The user's reservations that each filter finds (by pickup period, by return period), each
     * searched when given; then loading5 hands both lists back.
     */
    fun searchByDates(withdrawal: ReservationFilter?, returns: ReservationFilter?) {
        coroutineScopeLaunchLoading {
            val userId = user.value?.id
            withdrawal?.let {
                val res = reservationRepository.searchReservations(userId, it)
                // res carries a success flag, an error and a list. On failure the error is alerted
                // and the coroutine returns at once, so the other search is skipped and loading5
                // is not set.
                if (!res.first) return@coroutineScopeLaunchLoading res.second.alertError()
                // Copies the list into a new ArrayList, and a null list becomes empty, so
                // observers always get a non-null list.
                withdrawalDates.value = ArrayList(res.third.orEmpty())
            }
            returns?.let {
                val res = reservationRepository.searchReservations(userId, it)
                if (!res.first) return@coroutineScopeLaunchLoading res.second.alertError()
                returnDates.value = ArrayList(res.third.orEmpty())
            }
            // Reached only when every requested search succeeded; setting true again still
            // notifies observers, since LiveData dispatches each set.
            loading5.value = true
        }
    }
}
