package app.reservation.model

import java.io.Serializable

/**
 * The parameters have no val or var, so an instance keeps none of these values.
 */
class GroupPricing(text: String?, number: Int?, amount: Double?): Serializable {
}
