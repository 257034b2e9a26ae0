/*
 * Fetches the promotions list as soon as the view model is created and exposes it read-only
 * through listLiveData, which stays null until a fetch succeeds.
 */
package listing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.promotions.PromotionsResponse
import promotions.PromotionsRepository
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ReportListViewModel : BaseViewModel() {

    private val repository = PromotionsRepository(appContext)

    private val listData =
        MutableLiveData<ArrayList<PromotionsResponse.Promotion>?>().apply { value = null }
    val listLiveData: LiveData<ArrayList<PromotionsResponse.Promotion>?>
        get() = listData

    init {
        loadList()
    }

    /**
     * On success it stores the list and clears loading. On failure it posts the converted error to
     * throwable and clears loading.
     */
    fun loadList() {
        loading.value = true
        repository.fetchPromotions({
            listData.value = it
            loading.value = false
        }, {
            throwable.postValue(it.toThrowable())
            loading.value = false
        })
    }
}
