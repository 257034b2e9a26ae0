/*
 * Accepts a period, a day count and a value at construction but keeps none of them as properties.
 */
package app.reservation.model

import java.io.Serializable

class GroupPricing(period: String?, days: Int?, value: Double?): Serializable {
}
