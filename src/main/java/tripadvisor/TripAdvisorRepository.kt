/*
 * Builds one Retrofit client when constructed. Each search then asks the server's trip-guide map
 * path for places around a point, in the category picked by zoom. Every search ends in exactly one
 * callback: results, not found, or failed, reported either at once or from Retrofit's response or
 * failure callback.
 */
package tripadvisor

import android.content.Context
import com.pridera.supportscreens.movidaTravel.repository.TripAdvisorEndPoints
import geo.MapPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tripadvisor2.TripAdvisorResponse
import tripadvisor2.TripAdvisorResponse.TripAdvisor
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig

/**
 * Places of the trip guide near a point. The point's zoom picks the category: 1 hotels,
 * 2 restaurants, 3 things to do.
 */
class TripAdvisorRepository(context: Context) {

    private val endPoints: TripAdvisorEndPoints

    init {
        // The base URL and the header client both come from this config. The true flag enables
        // body logging in debuggable builds.
        val config: ApiConfig = MovidaApiConfig(context)
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(RetrofitCreate.createHeader(config, true))
            .build()
            .create(TripAdvisorEndPoints::class.java)
    }

    fun searchPlaces(
        point: MapPoint,
        onResult: (ArrayList<TripAdvisor>?) -> Unit,
        onNotFound: () -> Unit,
        onFailed: (Throwable) -> Unit
    ) {
        // Any zoom other than 1 or 2, including 0 or a negative value, falls to attractions. For
        // example, zoom 2 at -23.5,-46.6 builds tripadvisor/map/-23.5,-46.6/restaurants.
        val category = when (point.zoom) {
            1 -> "hotels"
            2 -> "restaurants"
            else -> "attractions"
        }
        val call = endPoints.list("tripadvisor/map/${point.latitude},${point.longitude}/$category")
        // list is declared to return a nullable Call. A null is reported through onFailed instead
        // of reaching enqueue.
        if (call == null) {
            onFailed(Throwable("Erro ao buscar os lugares"))
            return
        }
        call.enqueue(object : Callback<TripAdvisorResponse> {
            override fun onResponse(call: Call<TripAdvisorResponse>, response: Response<TripAdvisorResponse>) {
                val places = response.body()?.response
                // The order of these checks matters. An HTTP error fails even when there is a
                // body. A successful response whose body is null, or whose list is null or empty,
                // counts as not found rather than failed.
                when {
                    !response.isSuccessful -> onFailed(Throwable("Erro ao buscar os lugares (${response.code()})"))
                    places.isNullOrEmpty() -> onNotFound()
                    else -> onResult(places)
                }
            }

            override fun onFailure(call: Call<TripAdvisorResponse>, t: Throwable) {
                // Network and parsing errors are passed through responseError, so the caller
                // receives that result instead of the raw throwable.
                onFailed(t.responseError())
            }
        })
    }
}
