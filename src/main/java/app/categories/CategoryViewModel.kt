/*
 * Loads three result lists from the TripAdvisor repository around the last known location, one for
 * each zoom value 1, 2 and 3. Each list is exposed through its own results, loading and error
 * LiveData. loadAllCategories builds three MapPoints from lastLocation, which must already hold a
 * value. loadCategory then sends each request's callbacks to the matching trio of fields by the
 * point's zoom. Every callback ends with hideLoading, which pairs with the showLoading called
 * before each request.
 */
package app.categories

import androidx.lifecycle.MutableLiveData
import geo.MapPoint
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.GpsViewModel
import tripadvisor.TripAdvisorRepository
import tripadvisor2.TripAdvisorResponse.TripAdvisor

class CategoryViewModel : GpsViewModel() {
    val service = TripAdvisorRepository(appContext)

    val firstResults = MutableLiveData<ArrayList<TripAdvisor>?>()
    val firstLoading = BooleanLiveData(false)
    val firstError = BooleanLiveData(false)

    val secondResults = MutableLiveData<ArrayList<TripAdvisor>?>()
    val secondLoading = BooleanLiveData(false)
    val secondError = BooleanLiveData(false)

    val thirdResults = MutableLiveData<ArrayList<TripAdvisor>?>()
    val thirdLoading = BooleanLiveData(false)
    val thirdError = BooleanLiveData(false)

    fun loadAllCategories() {
        // lastLocation.value is dereferenced with !!, so calling this before a location is known
        // throws. The third MapPoint argument is the zoom that picks which field set receives the
        // outcome.
        loadCategory(MapPoint(lastLocation.value!!.latitude, lastLocation.value!!.longitude, 1))
        loadCategory(MapPoint(lastLocation.value!!.latitude, lastLocation.value!!.longitude, 2))
        loadCategory(MapPoint(lastLocation.value!!.latitude, lastLocation.value!!.longitude, 3))
    }

    private fun loadCategory(point: MapPoint?) {
        point?.let {
            // Clearing the old list first lets observers tell a pending search from a finished
            // one. A zoom outside 1 to 3 clears nothing and updates no field in any callback,
            // though loading is still shown and hidden.
            when (it.zoom) {
                1 -> firstResults.value = null
                2 -> secondResults.value = null
                3 -> thirdResults.value = null
            }
            showLoading()
            service.searchPlaces(
                it,
                onResult = { result ->
                    when (point.zoom) {
                        1 -> firstResults.value = result
                        2 -> secondResults.value = result
                        3 -> thirdResults.value = result
                    }
                    hideLoading()
                },
                onNotFound = {
                    when (point.zoom) {
                        1 -> firstLoading.value = false
                        2 -> secondLoading.value = false
                        3 -> thirdLoading.value = false
                    }
                    hideLoading()
                },
                onFailed = { throwable ->
                    when (point.zoom) {
                        1 -> firstError.value = true
                        2 -> secondError.value = true
                        3 -> thirdError.value = true
                    }
                    hideLoading()
                },
            )
        }
    }
}
