/*
 * Plan record where every field has a default (zero, one or empty) and which implements
 * Serializable.
 */
package app.club3

import java.io.Serializable

data class ClubPlans(
    var id: Int = 0,
    var title: String = "",
    var points: String = "",
    var percentage: String = "",
    var additionalDriver: Int = 1,
    var bonusSemiNovos: String = "",
    var price: String = "",
    var promotional: Boolean = false
) : Serializable
