/*
 * Holds a car group's counts, limits and monetary values as mutable Serializable fields with
 * defaults such as maxDays 3, maxMonths 12 and maxPassengers 10, while label and sortIndex start
 * null.
 */
package app.reservation.model

import java.io.Serializable

class CarGroup : Serializable {
    var count: Int = 0
    var maxDays: Int = 3
    var minValue: Double = 0.0
    var maxValue: Double = 0.0
    var dailyValue: Double = 0.0
    var weight: Double = 0.0
    var totalCost: Double = 0.0
    var maxMonths: Int = 12
    var maxPassengers: Int = 10
    var fee: Double = 0.0
    var label: String? = null
    var sortIndex: Int? = null
    var discount: Double = 0.0
    var basePrice: Double = 0.0

    // No-op: the value is not stored
    fun setRateHint(value: Double) {

    }
    // No-op: the value is not stored
    fun setPriceHint(value: Double) {

    }
}
