/*
 * Logs a rent price request as pretty-printed JSON, sends it through RentApiV2.getGroupDetails,
 * and reduces the reply to one CarGroup2 wrapped in a RepositoryResponse.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import app.rental.mapper.toOffers
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import app.rental.request.RentPriceRequest
import app.reservation.model.CarGroup2
import timber.log.Timber

suspend fun refreshRentValueContinuation(
    api: RentApiV2,
    priceRequest: RentPriceRequest
): RepositoryResponse<CarGroup2> {
    // The request is logged at Timber's wtf level, and the JSON is built whether or not a tree is
    // planted.
    Timber.wtf("JSON")
    Timber.wtf(GsonBuilder().setPrettyPrinting().create().toJson(priceRequest))
    val response = api.getGroupDetails(priceRequest)
    return when (response.status) {
        Status.SUCCESS -> {
            // Only the first mapped offer is returned. Null data or an empty offer list gives a
            // success holding null.
            (response.data?.let { it.toOffers() }?.firstOrNull()).toSuccessResponse()
        }
        // An error keeps its status and is passed on, re-typed for CarGroup2.
        Status.ERROR -> response.convert()
    }
}
