/*
 * A mutable bean whose fields start as null or false and are set one by one. Its one rule is the
 * available setter, which also sets expanded, so the order of assignments decides whether the
 * group is shown expanded.
 */
package app.reservation.model

import java.io.Serializable

/**
 * One priced car group of a rental offer, built by OfferMapper from the availability response.
 * Serializable because it travels inside StoreSimpleItem and the rent flow extras.
 */
class CarGroup2 : Serializable {
    // Group (vehicle) code, e.g. ECMN, sent back as the request's vehicle code
    var code: String? = null
    var contextVehicleCode: String? = null
    var tariff: String? = null
    var makeModelCode: String? = null

    // Confirmation id of the reservation, set when the offer comes from a finished rent
    var reservaId: String? = null

    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var fullDescription: String? = null
    var category: String? = null
    var imageUrl: String? = null

    // Available at the pickup store for the period: listed expanded, with its price and book
    // button; an unavailable group is listed compact, with the search at nearby stores
    var available: Boolean = false
        set(value) {
            field = value
            // For example, available = true followed by expanded = false leaves the group compact,
            // while the opposite order leaves it expanded; setting available again overwrites
            // expanded.
            expanded = value
        }
    var highCapacity: Boolean = false
    var highlighted: Boolean = false
    var expanded: Boolean = false

    var features: GroupContains? = null
    var carGroup: CarGroup? = null
    var pricing: List<GroupPricing>? = null
    var franchises: List<String>? = null

    // Coverages (protections), equipment and extra drivers, and the charges included in the rate
    var services: List<GroupItem>? = null
    var extras: List<GroupItem>? = null
    var optionals: List<GroupItem>? = null
}
