/*
 * Gives the fidelity signup screen a fixed list of three reward tiers, Gold, Diamond and Black,
 * built in code rather than loaded from elsewhere. loadItems assigns items.value, which LiveData
 * only allows on the main thread, and repeated calls replace the list with an equal one.
 */
package fidelity.signup

import androidx.lifecycle.MutableLiveData

import rewards.RewardInfo

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class FidelitySignupViewModel : BaseViewModel() {
    val items = MutableLiveData<List<RewardInfo>>()
    fun loadItems() {
        // All numbers are strings, with comma decimals in the point fields and dot decimals
        // elsewhere. Each description is 0.01 above the previous tier's maxValue, while Black's is
        // null.
        items.value = listOf(
            RewardInfo(
                title = "Gold",
                type = "gold",
                value = "1.00",
                pointPerValue = "1",
                pointPerValueMAZ = "0,33",
                description = "0.00",
                maxValue = "2499.99",
                expiredTime = "24"
            ),
            RewardInfo(
                title = "Diamond",
                type = "diamond",
                value = "1.00",
                pointPerValue = "1,15",
                pointPerValueMAZ = "0,38",
                description = "2500.00",
                maxValue = "4499.99",
                expiredTime = "26"
            ),
            RewardInfo(
                title = "Black",
                type = "black",
                value = "1.00",
                pointPerValue = "1,30",
                pointPerValueMAZ = "0,43",
                description = null,
                maxValue = "5000.00",
                expiredTime = "28"
            )
        )
    }
}
