/*
 * Holds the FAQ groups shown on screen and filters them by question text. listBk keeps the full
 * set, filled either from the repository by loadList or with one chosen group by setGroup. list is
 * what observers see: either that same backing ArrayList or a filtered copy built by getFilter.
 * showFilterList turns true while a filter or single group is active, and after setGroup has run,
 * clearing the filter no longer turns it off.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq

import androidx.lifecycle.MutableLiveData
import java.util.Locale
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.faq.FaqApi
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class FaqViewModel : BaseViewModel() {
    val repository = FaqApi(appContext)
    val list = MutableLiveData<ArrayList<FaqQuestionGroup>>()
    private val listBk = MutableLiveData(arrayListOf<FaqQuestionGroup>())
    private val raw = MutableLiveData(arrayListOf<FaqQuestionGroup>())
    val showFilterList = BooleanLiveData()

    fun getFilter(filter: String) {
        if (filter.length > 0) {
            raw.value?.clear()
            val fade = arrayListOf<FaqQuestionGroup>()
            listBk.value!!.forEach {
                // Each result group is a new object with only the title copied from its source
                // group, so filtering never changes the groups held in listBk.
                FaqQuestionGroup().apply {
                    title = it.title
                }.also { m ->
                    arrayListOf<FaqQuestionItem>().also { list ->
                        it.listQuestions?.forEach { rawItem ->
                            if (rawItem.question?.lowercase(Locale.ROOT)
                                    ?.contains(filter.lowercase(Locale.ROOT)) == true
                            ) {
                                list.add(rawItem)
                            }
                        }
                    }.also { u ->
                        if (u.isNotEmpty()) {
                            // A group with no matching question is dropped entirely, so a filter
                            // that matches nothing publishes an empty list.
                            m.listQuestions = u
                            fade.add(m)
                        }
                    }
                }
            }

            list.value = fade
            showFilterList.setTrue()
        } else {
            // Restores the unfiltered view by handing observers the backing ArrayList itself, not
            // a copy.
            list.value = listBk.value
            if (!onlyOneGroup) {
                showFilterList.setFalse()
            }
        }
    }

    fun loadList() {
        // Results are applied only when faqList returns non-null; a null result leaves both lists
        // as they were.
        coroutineScopeLaunchLoading {
            repository.faqList()?.let {
                // When list already points at listBk's ArrayList, this clear and the next one
                // empty the same instance. The new items then go into that instance, which is
                // published again.
                list.value?.clear()
                listBk.value?.clear()
                listBk.value?.addAll(it)
                list.value = listBk.value
            }
        }
    }

    /**
     * Set by setGroup and never reset in this class; it keeps getFilter from hiding the filter
     * list when the query is emptied.
     */
    private var onlyOneGroup = false
    fun setGroup(group: FaqQuestionGroup) {
        list.value?.clear()
        listBk.value?.clear()
        listBk.value?.add(group)
        list.value = listBk.value
        onlyOneGroup = true
        showFilterList.setTrue()
    }
}
