/*
 * Checks, one store per call, whether a vehicle group can be rented there between fixed dates, by
 * asking the rent API for group details with the store's iata as both pickup and return location.
 * Matching stores are appended in place to the list the caller supplied.
 */
package app.rent.api

import app.rental.mapper.toOffers
import app.rental.request.RentPriceRequest
import app.store.model.StoreSimpleItem
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status

class StoreAvailabilityCollector(
    private val pickupDate: String,
    private val returnDate: String,
    private val vehicleCode: String,
    private val franchise: String?,
    private val api: RentApiV2,
    private val results: ArrayList<StoreSimpleItem>
) {
    // Adds the store to the results when the requested group is available there
    suspend operator fun invoke(item: StoreSimpleItem) {
        // This is cleared first, so a store that fails any later check ends up flagged as lacking
        // the group.
        item.haveGroup = false
        val request = RentPriceRequest().apply {
            this.pickupDate = this@StoreAvailabilityCollector.pickupDate
            this.returnDate = this@StoreAvailabilityCollector.returnDate
            this.pickupLocation = item.iata
            this.returnLocation = item.iata
            this.vehicleCode = this@StoreAvailabilityCollector.vehicleCode
            this.franchise = this@StoreAvailabilityCollector.franchise
        }

        val response = api.getGroupDetails(request)
        if (response.status != Status.SUCCESS) return
        val data = response.data ?: return
        // Only the first availability entry is read, and any missing level in this chain yields
        // null, which skips the store.
        val status = data
            .vehVendorAvails
            ?.vehVendorAvail
            ?.vehAvails
            ?.firstOrNull()
            ?.vehAvail
            ?.vehAvailCore
            ?.status

        if (status == "Available") {
            item.haveGroup = true
            item.group = data.toOffers()[0]
            results.add(item)
        }
    }
}
