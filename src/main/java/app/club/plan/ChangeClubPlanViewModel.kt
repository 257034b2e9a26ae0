/*
 * Holds the club plan list and the chosen plan as LiveData for a screen to observe. Construction
 * starts one load through CyveRelApi that fills the plan list, while selectPlan only records a
 * choice and sends nothing to the repository.
 */
package app.club.plan

import androidx.lifecycle.MutableLiveData
import app.club3.ClubPlans
import app.cyverel.CyveRelApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ChangeClubPlanViewModel : BaseViewModel() {

    private val repository = CyveRelApi(appContext)
    private val plans: MutableLiveData<List<ClubPlans>> = MutableLiveData()
    private val selectedPlan: MutableLiveData<ClubPlans> = MutableLiveData()

    fun getPlans(): MutableLiveData<List<ClubPlans>> {
        return plans
    }

    fun getSelectedPlan(): MutableLiveData<ClubPlans> {
        return selectedPlan
    }

    fun selectPlan(plan: ClubPlans) {
        this.selectedPlan.value = plan
    }

    init {
        refreshPage()
    }

    private fun refreshPage() {
        // The result is assigned only when the launched load finishes, so plans holds no value
        // until then.
        coroutineScopeLaunchLoading {
            val result = repository.getPlans()
            plans.value = result
        }
    }
}
