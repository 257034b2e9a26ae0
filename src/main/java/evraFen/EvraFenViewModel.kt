/*
 * Holds the state of a check-in flow: the chosen reservation, its group details and a finished
 * signal. setRent must come first. It stores the reservation and fetches group details for its
 * groupId. finishCheckIn then sends that reservation's id and signals finished only on success.
 */
package evraFen

import androidx.lifecycle.MutableLiveData
import app.booking2.Reserva
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import response.ResponseGroupsDetails
import app.cybeno.WebCheckApi

class EvraFenViewModel : SessionViewModel() {
    private val repository: WebCheckApi = WebCheckApi(appContext)
    val rent = MutableLiveData<Reserva?>().apply {
        value = null
    }
    val rentDetails = MutableLiveData<ResponseGroupsDetails?>().apply {
        value = null
    }
    val finished = BooleanLiveData()

    fun finishCheckIn() {
        // When rent or its reservationId is null, no request is made and the fixed message is
        // alerted instead.
        rent.value?.reservationId?.let {
            coroutineScopeLaunchLoading {
                val res = repository.finishEvraFenInformation(it)
                if (res.first)
                    finished.setTrueClean()
                else
                    res.second.alertError()
            }
        } ?: "Problema com os dados da reserva".alertError()
    }

    fun setRent(selectedRent: Reserva) {
        coroutineScopeLaunchLoading {
            // rent is updated before the details request, so observers see the new reservation
            // even if the details never arrive.
            rent.value = selectedRent
            val details = repository.getGroupsDetails(selectedRent.groupId)
            // A null details response leaves rentDetails unchanged. For example, picking
            // reservation B after A keeps A's details if B's fetch returns null.
            details?.let {
                rentDetails.value = it
            }
        }
    }

}
