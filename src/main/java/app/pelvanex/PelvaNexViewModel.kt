/*
 * Checks a selected rent-price request against the groups-details endpoint and publishes the
 * outcome. verifyRequest looks up the vehicle code through WebCheckApi inside
 * coroutineScopeLaunchLoading. On a non-null response it stores rentResponse, emits the request on
 * requestLiveData and sets loadingLiveData true. Otherwise it only sets loadingLiveData false.
 */
package app.pelvanex

import androidx.lifecycle.MutableLiveData
import app.rental.request.RentPriceRequest
import response.ResponseGroupsDetails
import app.cybeno.WebCheckApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalseClean
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class PelvaNexViewModel : BaseViewModel() {
    private val repository = WebCheckApi(appContext)

    val requestLiveData = MutableLiveData<RentPriceRequest?>()
    val loadingLiveData = BooleanLiveData()

    var rentResponse: ResponseGroupsDetails? = null

    fun verifyRequest(selectedRequest: RentPriceRequest) {
        coroutineScopeLaunchLoading {
            val vehicleCode = selectedRequest.vehicleCode
            if (vehicleCode != null) {
                val response = repository.getGroupsDetailsByCode(vehicleCode)

                if (response != null) {
                    // Set before requestLiveData so an observer reacting to the request already
                    // finds the matching response here.
                    rentResponse = response
                    requestLiveData.value = selectedRequest
                    loadingLiveData.setTrueClean()
                } else loadingLiveData.setFalseClean()

            } else loadingLiveData.setFalseClean()
        }
    }
}
