/*
 * Holds the full partner list and the subset currently shown, filtered by title. Data enters
 * through updatePartners, either directly or after getPartnersList fetches it. getFilter then
 * derives visiblePartners from allPartners, and the fragment observes the result.
 */
package app.partners2

import androidx.lifecycle.MutableLiveData
import app.club3.ChartItem
import app.cyverel.CyveRelApi
import java.util.Locale
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class PartnersViewModel : BaseViewModel() {
    private val allPartners = MutableLiveData<List<ChartItem>?>()
    private val filteredPartners = MutableLiveData<ArrayList<ChartItem>?>()
    val visiblePartners = MutableLiveData<ArrayList<ChartItem>?>()

    /**
     * Starting with empty lists lets getFilter dereference allPartners and filteredPartners with
     * !! before any data arrives.
     */
    init {
        allPartners.value = ArrayList()
        filteredPartners.value = ArrayList()
        visiblePartners.value = ArrayList()
    }

    fun getPartnersList() {
        coroutineScopeLaunchLoading {
            val api = CyveRelApi(appContext)
            val response = api.getPartners()
            // A null response leaves every list unchanged.
            response?.let {
                updatePartners(it)
            }
        }
    }

    fun updatePartners(partners: List<ChartItem>) {
        allPartners.value = null
        allPartners.value = ArrayList(partners)
        // A separate copy, so the shown list never shares an instance with allPartners.
        visiblePartners.value = allPartners.value?.let { ArrayList(it) }
    }

    fun getFilter(filter: String) {
        if (filter.isNotEmpty()) {
            filteredPartners.value!!.clear()
            for (item in allPartners.value!!) {
                // Case-insensitive substring match using Locale.ROOT; for example, the filter "ab"
                // keeps the title "Cabin". Items with a null title never match.
                if (item.title?.lowercase(Locale.ROOT)?.contains(filter.lowercase(Locale.ROOT)) == true) {
                    filteredPartners.value!!.add(item)
                }
            }
            visiblePartners.value = filteredPartners.value
        } else {
            // An empty query restores a fresh copy of the full list.
            visiblePartners.value = allPartners.value?.let { ArrayList(it) }
        }
    }
}
