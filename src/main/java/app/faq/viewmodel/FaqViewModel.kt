/*
 * Loads the FAQ screen's data once, when the view model is created. Terms and features come from a
 * local repository and a question group comes from the API. A short preview of that group's
 * questions is also built, and each result is published into LiveData for observers. The steps run
 * in order inside one loading coroutine, so terms are set before the API call and extra items are
 * set last.
 */
package app.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import app.promo.exclusive.MensalExclusive
import app.terms2.TermsRepository
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.faq.FaqApi
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.coreUi.repository.terms.model.TermsModel
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class FaqViewModel : BaseViewModel() {
    private val localStore = TermsRepository(appContext)

    private val faqApi: FaqApi = FaqApi(appContext)

    val extraItems = MutableLiveData<ArrayList<MensalExclusive>?>()

    val questionItems = MutableLiveData<List<FaqQuestionItem>?>()
    val questionGroup = MutableLiveData<FaqQuestionGroup?>()
    val terms = MutableLiveData<TermsModel?>()

    init {
        refreshPage()
    }

    private fun refreshPage() {
        coroutineScopeLaunchLoading {
            terms.value = localStore.getTerms()

            // questionItems is derived by reading this value back, so this assignment must come
            // before the try block.
            questionGroup.value = faqApi.getQuestionsMensalFlex()
            try {
                // take(3) keeps at most the first three questions. With fewer than three it keeps
                // all of them. A null
                // group or list gives null.
                questionItems.value = questionGroup.value?.listQuestions?.take(3)
            } catch (ex: Exception) {
                // Failures while building the preview are reported, and execution continues, so
                // extraItems is still loaded.
                sendException(ex)
            }

            extraItems.value = localStore.getFeatures()
        }
    }
}
