/*
 * Loads stores from StoreRepository, caches the full list and builds sections for a list screen:
 * an optional nearby section followed by the full list. These are published together with the flat
 * list in combinedResult. loadNearbyStores serves the cached list when present and otherwise
 * fetches with the given location, and refreshStores repeats this with the stored location.
 * filterStores narrows the cached list by name or iata without changing the cache. setNearbyLimit,
 * called before a load, sets the nearby size and whether featuredStores is filled.
 */
package app.stores2

import android.location.Location
import androidx.lifecycle.MutableLiveData
import velralin.com.baseproject.toolbox.extentions.vars.sliceNumber
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.GpsViewModel
import store.StoreResponse
import data.stores.StoreRepository
import app.store.model.StoreSearchResult
import app.store.model.StoreSimpleItem

open class StoreListViewModel : GpsViewModel() {
    protected val repository: StoreRepository = StoreRepository(appContext)
    val combinedResult = MutableLiveData<Pair<List<StoreSearchResult>?, List<StoreSimpleItem>?>?>()
    val featuredStores = MutableLiveData<List<StoreSimpleItem>?>().apply { value = null }

    private val allStores = MutableLiveData<List<StoreSimpleItem>?>()
    private val sections = MutableLiveData<List<StoreSearchResult>?>()
    private var userLocation: Location? = null
    private var nearbyLimit: Int = 0

    val detailLiveData = MutableLiveData<StoreResponse.StoreData>()

    /**
     * Runs for fresh fetches and for cached lists alike, and always ends with hideLoading to match
     * the showLoading called in loadNearbyStores.
     */
    private fun publishStores(storesList: List<StoreSimpleItem>) {
        allStores.value = storesList

        val searchList = mutableListOf<StoreSearchResult>()
        val listLoja = StoreSearchResult().apply {
            title = "Lojas"
            items = allStores.value!!
        }

        // The nearby section is only shown once a location is known
        if (userLocation != null) {
            allStores.value?.let { stores ->
                val limit = if (nearbyLimit > 0) nearbyLimit else 3
                stores.sliceNumber(limit)?.let { nearbyStores ->
                    StoreSearchResult().apply {
                        title = "Lojas próximas"
                        items = nearbyStores
                    }.let { searchList.add(it) }
                }
            }
        }

        searchList.add(listLoja)
        sections.value = searchList.toList()

        // featuredStores is set only after setNearbyLimit gave a positive value; otherwise it
        // keeps its previous value, which is null at start.
        if (nearbyLimit > 0) {
            featuredStores.value = allStores.value!!.sliceNumber(7)
        }

        combinedResult.value = sections.value to allStores.value

        hideLoading()
    }

    fun clearStores() {
        allStores.value = null
        sections.value = null
    }

    fun loadDetail(id: String) {
        repository.updateStore(
            id,
            {
                detailLiveData.value = it
            },
            { it.alertError() },
        )
    }

    fun loadNearbyStores(location: Location?, shouldRequest: Boolean) {
        val cachedStores = allStores.value
        // A cached list skips the request, so location and shouldRequest are ignored until
        // clearStores empties the cache.
        if (cachedStores != null) {
            showLoading()
            publishStores(cachedStores)
        } else {
            userLocation = location
            val currentStores = allStores.value
            if (currentStores == null) {
                showLoading()
                repository.fetchStores(
                    location = userLocation,
                    {
                        publishStores(it)
                    },
                    {
                        it.alertError()
                        hideLoading()
                    },
                    semiNovos = shouldRequest,
                )
            }
        }
    }

    fun refreshStores(shouldRequest: Boolean) {
        loadNearbyStores(userLocation, shouldRequest)
    }

    fun filterStores(term: String) {
        if (term.isNotEmpty()) {
            val lowerTerm = term.lowercase()
            // Matching ignores case and checks name or iata. The cache and sections stay
            // untouched, so an empty term restores the full view. With no cached stores, both
            // filtered values are null and combinedResult falls back to the unfiltered ones.
            val filteredStores = allStores.value?.filter {
                it.name.lowercase().contains(lowerTerm) ||
                    it.iata?.lowercase()?.contains(lowerTerm) == true
            }

            val filteredSections = filteredStores?.let { stores ->
                mutableListOf<StoreSearchResult>().also { list ->
                    list.add(
                        StoreSearchResult().apply {
                            items = stores
                            title = term
                        },
                    )
                }
            }

            combinedResult.value =
                (filteredSections ?: sections.value) to (filteredStores ?: allStores.value)
        } else {
            combinedResult.value = sections.value to allStores.value
        }
    }

    fun setNearbyLimit(limit: Int) {
        nearbyLimit = limit
    }
}
