/*
 * Checks one store for availability of a vehicle code over the given dates. When a group is
 * offered, it marks the item and appends it to the caller's list.
 */
package app.rent.api

import app.model.rental.VehAvailResponse
import app.rental.mapper.toOffers
import app.rental.request.RentPriceRequest
import app.store.model.StoreSimpleItem
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse

suspend fun storesNearbySuspend(
    item: StoreSimpleItem, cardIn: String, cardOut: String, vehicleCode: String,
    api:RentApiV2, list:ArrayList<StoreSimpleItem>
) {
    // Reset first, so an item that fails any check below is left without a group.
    item.haveGroup = false
    val p = RentPriceRequest()
    p.pickupDate = cardIn
    p.returnDate = cardOut
    // Pickup and return use the same store code.
    p.pickupLocation = item.iata
    p.returnLocation = item.iata
    p.vehicleCode = vehicleCode
    val response =
        api.getGroupDetails(p) as RepositoryResponse<*>
    when (response.status) {
        Status.SUCCESS -> {
            // A null payload ends the check silently and leaves the item out of the list.
            val data = response.data as VehAvailResponse? ?: return
            // Only the first vehAvail is inspected, and getOrNull avoids an exception on an empty
            // list.
            if (
                data.vehVendorAvails
                    ?.vehVendorAvail
                    ?.vehAvails?.getOrNull(0)
                    ?.vehAvail
                    ?.vehAvailCore
                    ?.status == "Available"
            ) {
                // If no offer can be mapped, the item stays unmarked and is not added.
                val offer = data.toOffers().firstOrNull() ?: return
                item.haveGroup = true
                item.group = offer
                list.add(item)
            }
        }
        else -> {
            //do nothing
        }
    }
}
