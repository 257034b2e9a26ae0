/*
 * Loads a rental by reservation string through RentDetailsApi, then finishes check-in using the
 * reservation held in that loaded detail. loadRentDetails must succeed before finishCheckIn. Until
 * then, rent has no value and finishCheckIn only alerts the missing-data message. On success,
 * finished is signalled; failures from either call are shown through alertError on the response's
 * second element.
 */
package evraFen

import androidx.lifecycle.MutableLiveData
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import app.rental.RentDetail
import rent.details.calls.RentDetailsApi
import response.ResponseGroupsDetails
import app.cybeno.WebCheckApi

class EvraFenViewModelV2 : SessionViewModel() {
    private val repository: WebCheckApi = WebCheckApi(appContext)
    /**
     * Created without an initial value, so rent.value is null until a load succeeds.
     */
    val rent = MutableLiveData<RentDetail>()
    val rentDetails = MutableLiveData<ResponseGroupsDetails?>().apply {
        value = null
    }
    val finished = BooleanLiveData()

    fun finishCheckIn() {
        // The reservation comes from the loaded RentDetail, not from a selected Reserva as in
        // EvraFenViewModel.
        rent.value?.reservation?.let {
            coroutineScopeLaunchLoading {
                val res = repository.finishEvraFenInformation(it)
                if (res.first)
                    finished.setTrueClean()
                else
                    res.second.alertError()
            }
        } ?: "Problema com os dados da reserva".alertError()
    }

    /**
     * Property initializers run at construction in declaration order, so this service exists
     * before any method can use it.
     */
    private val rentService = RentDetailsApi(appContext)
    fun loadRentDetails(reserva: String) {
        coroutineScopeLaunchLoading {
            val res = rentService.getRentDetails(reserva)
            if (res.first) {
                // A success flag with a null payload is still treated as an error, and rent keeps
                // its previous value.
                res.third?.let {
                    rent.value = it
                } ?: res.second.alertError()
            } else
                res.second.alertError()
        }
    }
}
