/*
 * Pairs a balance plan entry with its vehicle rate availability wrapper.
 */
package app.rent.group

import app.billing.BalancesResponse
import app.billing.VehRateResponse

data class GroupPlanData(
    val planData: BalancesResponse.Balance,
    val vehAvail: VehRateResponse.VehAvailWrapper
)
