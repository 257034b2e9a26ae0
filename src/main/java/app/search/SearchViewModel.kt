/*
 * Loads search results from SearchRepository and exposes the full or filtered list through
 * displayedItems. loadItems shows loading, and the success or error callback hides it again.
 * displayedItems points at the same list objects as allItems or filteredItems, so clearing those
 * lists also changes what is currently displayed.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import app.functions.OneArgFunction
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import data.SearchRepository
import model.SearchResult

class SearchViewModel : BaseViewModel() {
    private var repository = SearchRepository(appContext)

    // Campo de todos items
    private val allItems = MutableLiveData<ArrayList<SearchResult>>().apply { value = ArrayList() }

    // Campo de items filtrados
    private val filteredItems = MutableLiveData<ArrayList<SearchResult>>().apply { value = ArrayList() }

    val displayedItems = MutableLiveData<ArrayList<SearchResult>>().apply { value = ArrayList() }

    fun loadItems() {
        showLoading()
        repository.load(LoadSuccessCallback(), LoadErrorCallback())
    }

    fun getFilter(filter: String) {
        if (filter.isNotEmpty()) {
            // The filtered list is reused, not replaced; a filter of "bat" keeps an item named
            // "Batman" because both sides are lowercased.
            filteredItems.value!!.clear()
            for (partner: SearchResult in allItems.value!!) {
                if (partner.name.lowercase().contains(filter.lowercase())) {
                    filteredItems.value!!.add(partner)
                }
            }
            displayedItems.value = filteredItems.value
        } else {
            // An empty filter restores the full list without copying it.
            displayedItems.value = allItems.value
        }
    }

    private inner class LoadSuccessCallback : OneArgFunction<List<SearchResult>, Unit> {
        override fun invoke(p1: List<SearchResult>) {
            // The same list object is refilled, so displayedItems and allItems stay linked.
            allItems.value?.clear()
            p1.forEach {
                allItems.value!!.add(it)
            }
            displayedItems.value = allItems.value
            hideLoading()
        }
    }

    private inner class LoadErrorCallback : OneArgFunction<Throwable, Unit> {
        override fun invoke(p1: Throwable) {
            p1.alertError()
            hideLoading()
        }
    }
}
