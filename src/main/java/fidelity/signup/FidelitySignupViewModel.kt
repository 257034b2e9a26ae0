package fidelity.signup

import androidx.lifecycle.MutableLiveData

import rewards.RewardInfo

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class FidelitySignupViewModel : BaseViewModel() {
    val items = MutableLiveData<List<RewardInfo>>()
    /**
     * Sets three fixed tiers on the calling thread, and LiveData.setValue must run on the main
     * thread. The minValue/maxValue bounds rise by tier. Black has a null minValue.
     */
    fun loadItems() {
        items.value = listOf(
            RewardInfo(
                key = "Gold",
                id = "gold",
                benefitSeminew = "1.00",
                benefitDailyRate = "1",
                interest = "0,33",
                minValue = "0.00",
                maxValue = "2499.99",
                pointsIssue = "24"
            ),
            RewardInfo(
                key = "Diamond",
                id = "diamond",
                benefitSeminew = "1.00",
                benefitDailyRate = "1,15",
                interest = "0,38",
                minValue = "2500.00",
                maxValue = "4499.99",
                pointsIssue = "26"
            ),
            RewardInfo(
                key = "Black",
                id = "black",
                benefitSeminew = "1.00",
                benefitDailyRate = "1,30",
                interest = "0,43",
                minValue = null,
                maxValue = "5000.00",
                pointsIssue = "28"
            )
        )
    }
}
