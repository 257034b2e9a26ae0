package rental.dates.ui

import androidx.lifecycle.MutableLiveData

import app.booking2.Reserva
import app.login.LoginViewModel
import rent.details.calls.RentDetailsApi

class RentalDatesViewModel : LoginViewModel() {
    val loading5: MutableLiveData<Boolean>
    val withdrawalDates: MutableLiveData<ArrayList<Reserva>>
    val returnDates: MutableLiveData<ArrayList<Reserva>>

    /**
     * The lists start empty instead of null and loading5 starts false, so a result built before
     * loading carries empty lists.
     */
    init {
        loading5 = MutableLiveData<Boolean>().also { it.value = false }
        withdrawalDates = MutableLiveData<ArrayList<Reserva>>().also { it.value = ArrayList() }
        returnDates = MutableLiveData<ArrayList<Reserva>>().also { it.value = ArrayList() }

        RentDetailsApi(appContext)
        refreshUser()
    }
}
