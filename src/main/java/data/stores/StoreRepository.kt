/*
 * Loads the store list for the screen layer: a Retrofit call to one of two endpoints, chosen by
 * the semiNovos flag, is mapped through StoreListMapper into StoreSimpleItem rows sorted against
 * an optional location. A local store repository is the cache that each non-empty successful
 * response overwrites. It is also the fallback read when the call fails or returns an empty list.
 * Results and failures reach the caller only through the two lambdas passed in. updateStore reads
 * one store from that local cache with no network access.
 */
package data.stores

import android.content.Context
import android.location.Location
import app.store.model.StoreSimpleItem
import app.stores3.StoreListMapper
import app.store3.StoreRepository as LocalStoreRepository
import com.google.gson.GsonBuilder
import com.pridera.stores.repository.StoresEndPoints
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import store.StoreResponse

/**
 * Constructing an instance runs the Retrofit setup and creates the local repository right away,
 * both from the same Context.
 */
class StoreRepository(
    context: Context
) {
    /**
     * Retrofit proxy for StoresEndPoints; the base URL comes from MovidaApiConfig and the OkHttp
     * client from RetrofitCreate.createHeader, so changing the server or headers happens there.
     * Gson is the body converter, which matches the manual Gson parse of error bodies in
     * fetchStores.
     */
    private val storesApi: StoresEndPoints = run {
        val config: ApiConfig = MovidaApiConfig(context)
        val okHttpClient: OkHttpClient = RetrofitCreate.createHeader(config, true)
        Retrofit.Builder().apply {
            baseUrl(config.baseUrl)
            addConverterFactory(GsonConverterFactory.create())
            client(okHttpClient)
        }.build().create(StoresEndPoints::class.java)
    }

    /**
     * Local cache of StoreData: replaceAllStores writes it after each non-empty fetch;
     * getStoreById and getAllStores read it.
     */
    private val localStore = LocalStoreRepository(context)

    /**
     * The only place where raw StoreData becomes display items; location may be null, and the
     * actual ordering is decided by StoreListMapper.toSortedItems.
     */
    private fun sortStores(list: List<StoreResponse.StoreData>, location: Location?): List<StoreSimpleItem> {
        return StoreListMapper.toSortedItems(
            location,
            list
        )
    }

    /**
     * Looks the store up only in the local cache, so it finds only stores saved by an earlier
     * successful fetchStores; a null lookup result is reported as a Throwable with message
     * "Error".
     */
    fun updateStore(id: String, successUpdate: (response: StoreResponse.StoreData) -> Unit, errorListener: (throwable: Throwable) -> Unit) {
        localStore.getStoreById(
            id
        ) { listOf ->
            listOf?.let { store ->
                successUpdate(store)
            } ?: kotlin.run {
                errorListener(Throwable("Error"))
            }
        }
    }

    /**
     * With the backend unreachable, the cached stores stand in; only an empty cache is an error.
     */
    private fun readCacheOr(location: Location?, responseListener: (List<StoreSimpleItem>) -> Unit, error: () -> Unit) {
        // A null cache and an empty cache are treated alike; otherwise the cached list is sorted
        // with the same location before being delivered.
        localStore.getAllStores { cached ->
            if (cached.isNullOrEmpty()) error() else responseListener(sortStores(cached, location))
        }
    }

    /**
     * Starts one asynchronous request and answers only through the callbacks; semiNovos chooses
     * getStoresSemiNovos over getStores, and location is used only for sorting.
     */
    fun fetchStores(location: Location?, responseListener: (response: List<StoreSimpleItem>) -> Unit, errorListener: (throwable: Throwable) -> Unit, semiNovos: Boolean) {
        if (semiNovos) {
            val storesCall = storesApi.getStoresSemiNovos()
            var count = 2
            storesCall.enqueue(object : Callback<StoreResponse> {
                override fun onFailure(call: Call<StoreResponse>, t: Throwable) {
                    if (count <= 0) {
                        storesCall.clone().enqueue(this)
                        count++
                    } else {
                        // A transport failure hands over to readCacheOr; the converted network
                        // error reaches errorListener only if nothing is cached.
                        readCacheOr(location, responseListener) { errorListener(t.responseError()) }
                    }
                }

                // Every HTTP status comes here rather than to onFailure. The checks run in order:
                // 2xx, then 404, then any other code of 400 or above, and anything left goes to
                // the generic 203 error. First, if the body is a BaseResponse, the status is
                // stamped on it as text, so 200 becomes "200".
                override fun onResponse(
                    call: Call<StoreResponse>, response: Response<StoreResponse>
                ) {
                    (response.body() as? BaseResponse<*>)?.httpCode = response.code().toString()
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // success is the API's own flag inside a 2xx body; when it is false,
                            // the server's message becomes the error text.
                            if (it.success) {
                                it.stores?.let {
                                    // A non-empty list replaces the whole cache before it is
                                    // sorted and delivered, so the cache follows the latest server
                                    // answer.
                                    if (it.isNotEmpty())
                                    {
                                        localStore.replaceAllStores(it)
                                        responseListener(
                                            sortStores(it, location)
                                        )
                                    }else{
                                        // An empty server list is not an error in itself: stores
                                        // cached by an earlier fetch are served instead. Only a
                                        // null or empty cache, or an exception thrown out of
                                        // getAllStores, turns into the "Error" failure.
                                        try {
                                            localStore.getAllStores {
                                                it?.let {
                                                    if (it.isNotEmpty())
                                                    {
                                                        responseListener(
                                                            sortStores(it, location)
                                                        )
                                                    }else{
                                                        errorListener(Throwable(("Error")))
                                                    }
                                                } ?: kotlin.run {
                                                    errorListener(Throwable(("Error")))
                                                }
                                            }
                                        }catch (err:Exception){
                                            errorListener(Throwable(("Error")))
                                        }
                                    }

                                } ?: kotlin.run {
                                    // A null stores field in a successful body is an error, unlike
                                    // an empty list, which falls back to the cache.
                                    errorListener(Throwable(("Error")))
                                }
                            } else {
                                errorListener(Throwable((it.message)))
                            }
                        } ?: kotlin.run {
                            // A 2xx whose body() is null ends here with the "(200)" message.
                            errorListener(
                                Throwable(
                                    ("Problema com a resposta (200)")
                                )
                            )
                        }
                    } else if (response.code() == 404) {
                        // Erro de API não encontrada
                        "API não encontrada (201)".logConnectionError(
                            "404 ::: ${response.raw().string()}"
                        )
                        // A 404 is logged with the raw response and reported without reading the
                        // error body.
                        errorListener(
                            Throwable(
                                ("API não encontrada (201)")
                            )
                        )
                    } else if (response.code() >= 400) {
                        // Erro de API Outros códigos
                        response.errorBody()?.apply {
                            // Other 4xx and 5xx responses may still carry a StoreResponse in their
                            // error body. It is read as text, parsed with a fresh Gson instance,
                            // and then handled like a 2xx body, including the cache write and the
                            // empty-list fallback.
                            try {
                                val err = GsonBuilder().create()
                                    .fromJson(
                                        string(), StoreResponse::class.java
                                    )
                                // A parsed error body with success true counts as valid data, so a
                                // 500 answer whose body has success true and stores still updates
                                // the cache and reaches responseListener.
                                if (err.success) {
                                    err.stores?.let {
                                        if (it.isNotEmpty())
                                        {
                                            localStore.replaceAllStores(it)
                                            responseListener(
                                                sortStores(it, location)
                                            )
                                        }else{
                                            try {
                                                localStore.getAllStores {
                                                    it?.let {
                                                        if (it.isNotEmpty())
                                                        {
                                                            responseListener(
                                                                sortStores(it, location)
                                                            )
                                                        }else{
                                                            errorListener(Throwable(("Error")))
                                                        }
                                                    } ?: kotlin.run {
                                                        errorListener(Throwable(("Error")))
                                                    }
                                                }
                                            }catch (err:Exception){
                                                errorListener(Throwable(("Error")))
                                            }
                                        }
                                    } ?: kotlin.run {
                                        errorListener(Throwable(("Error")))
                                    }
                                } else {
                                    errorListener(Throwable((err.message)))
                                }
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${e.message.toString()} ::: ${response.raw().string()}"
                                )
                                // Any exception while reading or parsing the error body is logged
                                // with the raw response and passed on through responseError. For
                                // example, an empty error body makes fromJson return null, and the
                                // NullPointerException from reading err.success ends here.
                                errorListener(e.responseError())
                            }
                        } ?: kotlin.run {
                            // Reached only when errorBody() is null for a code of 400 or above.
                            errorListener(
                                Throwable(
                                    ("Problema com a resposta (202)")
                                )
                            )
                        }
                    } else {
                        // Codes that are neither 2xx nor 400 and above, such as 1xx or an
                        // unfollowed 3xx, land here.
                        errorListener(Throwable(("Erro desconhecido (203)")))
                    }
                }
            })
        } else {
            // Same response handling as the semiNovos branch, but against getStores().
            val storesCall = storesApi.getStores()
            var count = 2
            storesCall.enqueue(object : Callback<StoreResponse> {
                override fun onFailure(call: Call<StoreResponse>, t: Throwable) {
                    if (count <= 0) {
                        storesCall.clone().enqueue(this)
                        count++
                    } else {
                        readCacheOr(location, responseListener) { errorListener(t.responseError()) }
                    }
                }

                override fun onResponse(
                    call: Call<StoreResponse>, response: Response<StoreResponse>
                ) {
                    (response.body() as? BaseResponse<*>)?.httpCode = response.code().toString()
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                it.stores?.let {
                                    if (it.isNotEmpty())
                                    {
                                        // Both branches write to the same localStore, so a later
                                        // cache fallback may serve the list saved by whichever
                                        // endpoint last returned a non-empty list.
                                        localStore.replaceAllStores(it)
                                        responseListener(
                                            sortStores(it, location)
                                        )
                                    }else{
                                        try {
                                            localStore.getAllStores {
                                                it?.let {
                                                    if (it.isNotEmpty())
                                                    {
                                                        responseListener(
                                                            sortStores(it, location)
                                                        )
                                                    }else{
                                                        errorListener(Throwable(("Error")))
                                                    }
                                                } ?: kotlin.run {
                                                    errorListener(Throwable(("Error")))
                                                }
                                            }
                                        }catch (err:Exception){
                                            errorListener(Throwable(("Error")))
                                        }
                                    }

                                } ?: kotlin.run {
                                    errorListener(Throwable(("Error")))
                                }
                            } else {
                                errorListener(Throwable((it.message)))
                            }
                        } ?: kotlin.run {
                            errorListener(
                                Throwable(
                                    ("Problema com a resposta (200)")
                                )
                            )
                        }
                    } else if (response.code() == 404) {
                        // Erro de API não encontrada
                        "API não encontrada (201)".logConnectionError(
                            "404 ::: ${response.raw().string()}"
                        )
                        errorListener(
                            Throwable(
                                ("API não encontrada (201)")
                            )
                        )
                    } else if (response.code() >= 400) {
                        // Erro de API Outros códigos
                        response.errorBody()?.apply {
                            try {
                                val err = GsonBuilder().create()
                                    .fromJson(
                                        string(), StoreResponse::class.java
                                    )
                                if (err.success) {
                                    err.stores?.let {
                                        if (it.isNotEmpty())
                                        {
                                            localStore.replaceAllStores(it)
                                            responseListener(
                                                sortStores(it, location)
                                            )
                                        }else{
                                            try {
                                                localStore.getAllStores {
                                                    it?.let {
                                                        if (it.isNotEmpty())
                                                        {
                                                            responseListener(
                                                                sortStores(it, location)
                                                            )
                                                        }else{
                                                            errorListener(Throwable(("Error")))
                                                        }
                                                    } ?: kotlin.run {
                                                        errorListener(Throwable(("Error")))
                                                    }
                                                }
                                            }catch (err:Exception){
                                                errorListener(Throwable(("Error")))
                                            }
                                        }
                                    } ?: kotlin.run {
                                        errorListener(Throwable(("Error")))
                                    }
                                } else {
                                    errorListener(Throwable((err.message)))
                                }
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${e.message.toString()} ::: ${response.raw().string()}"
                                )
                                errorListener(e.responseError())
                            }
                        } ?: kotlin.run {
                            errorListener(
                                Throwable(
                                    ("Problema com a resposta (202)")
                                )
                            )
                        }
                    } else {
                        // As in the other branch, this message carries no HTTP code and no body
                        // content.
                        errorListener(Throwable(("Erro desconhecido (203)")))
                    }
                }
            })
        }

    }
}
