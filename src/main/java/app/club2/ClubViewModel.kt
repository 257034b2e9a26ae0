/*
 * Loads the club page content and publishes it through LiveData: plans, partners with a short
 * preview, FAQ questions with a short excerpt, and plan benefits. Loading starts once from init
 * and runs in order inside coroutineScopeLaunchLoading. verifyPlanUser checks a chosen plan with
 * the repository and either emits it once through selectedPlan or shows the returned error.
 */
package app.club2

import androidx.lifecycle.MutableLiveData
import app.club3.ChartItem
import app.club3.ClubExclusive
import app.club3.ClubPlans
import app.cyverel.CyveRelApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.faq.FaqApi
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ClubViewModel : BaseViewModel() {

    /**
     * CyveRelApi serves plans, partners, benefits and the plan check, and FaqApi serves the
     * questions.
     */
    private val repository = CyveRelApi(appContext)
    private val api = FaqApi(appContext)


    val plans = MutableLiveData<List<ClubPlans>>()
    val selectedPlan = MutableLiveData<ClubPlans>()

    val items = MutableLiveData<List<ChartItem>>()
    val previewItems = MutableLiveData<List<ChartItem>>()

    val questions = MutableLiveData<List<FaqQuestionItem>>()
    val questionGroup = MutableLiveData<FaqQuestionGroup>()

    val banners = MutableLiveData<ArrayList<ClubExclusive>>()

    init {
        refreshPage()
    }

    private fun refreshPage() {
        coroutineScopeLaunchLoading {
            // Plans
            plans.value = repository.getPlans()
            // Partners
            items.value = repository.getPartners()
            // Preview Partners
            try {
                val size = items.value?.size ?: 0
                // Five partners give max 3 and slice indices 0..2, while two partners give max 2;
                // a null list yields size 0 and leaves previewItems null.
                val max = if (size >= 3) 3 else size
                previewItems.value = items.value?.slice(0 until max)
            } catch (e: Exception) {
                // The failure is reported and loading goes on, so the questions and benefits still
                // load.
                e.sendException()
            }
            // Questions
            questionGroup.value = api.getQuestionsCyveRel()
            try {
                // take(3) keeps at most the first three questions; a shorter list shows them all.
                questions.value = questionGroup.value?.listQuestions?.take(3)
            } catch (e: Exception) {
                e.sendException()
            }
            // Plans Benefits
            banners.value = repository.getPlanBenefits()
        }
    }

    fun verifyPlanUser(selectedPlan: ClubPlans) {
        coroutineScopeLaunchLoading {
            // Verify
            val tp = repository.verifyHavePlan(selectedPlan.id)
            // When first is false, the second value, if present, is shown as an alert and
            // selectedPlan is left alone.
            if (tp.first) {
                this@ClubViewModel.selectedPlan.value = selectedPlan
                // Active observers get the plan at once, and the reset to null keeps an observer
                // that subscribes later from receiving the same plan again.
                this@ClubViewModel.selectedPlan.value = null
            } else tp.second?.alertError()
        }
    }
}
