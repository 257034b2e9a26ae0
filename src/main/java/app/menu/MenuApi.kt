/*
 * Fetches the header menu from a remote endpoint, stores a successful result in a local menu cache
 * and returns the cached entries converted to MenuItem2. The endpoint proxy is built once per
 * instance with Retrofit, Gson and an OkHttp client, all configured from MovidaApiConfig.
 * getHeaderMenu works in three stages: the HTTP call is mapped to a RepositoryResponse of
 * BaseResponse, the inner list is unwrapped, then the status decides whether to save or clear the
 * cache before reading it back. In both outcomes the returned list comes from cache.loadMenu, not
 * straight from the network.
 */
package app.menu

import android.content.Context
import br.com.jalvonex.movida.repository.home.menu.MenuEndPoints
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu
import com.google.gson.GsonBuilder
import repository.MenuRepository
import menu.MenuItem2
import menu.toMenuItems
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MenuApi(context: Context) {
    /**
     * run builds the proxy eagerly at construction, and the same config supplies both the base URL
     * and the client.
     */
    private val endPoints: MenuEndPoints = run {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(MenuEndPoints::class.java)
    }
    private val cache = MenuRepository(context)

    /**
     * Yields null when the cache stage throws (the exception is reported first) or when loadMenu
     * itself returns null.
     */
    suspend fun getHeaderMenu(): List<MenuItem2>? = coroutineIO {
        /*
        =========================================
        ========== GET HEADER MENU ===========
        =========================================
         */
        val menuResponse: RepositoryResponse<BaseResponse<List<ResponseMenu>>> = endPoints.coroutineIO {
            try {
                val response = endPoints.getMenu()
                // Branches are tried in order, so a 404 is logged with the raw response and given
                // a fixed message, while a 500 reaches error-body parsing and a 3xx falls to else.
                when {
                    // A 2xx with an empty body becomes an error, not a success.
                    response.isSuccessful ->
                        response.body()?.toSuccessResponse()
                            ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    response.code() == 404 -> {
                        logConnectionError(
                            "API n\u00e3o encontrada (201)",
                            "404 ::: " + response.raw().string()
                        )
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    // A null error body skips the let, and the elvis turns it into a generic
                    // response-problem error.
                    response.code() >= 400 -> response.errorBody()?.let { body ->
                        // error bodies are parsed as a regular BaseResponse
                        try {
                            // Gson only receives the raw BaseResponse class, so the list's generic
                            // type is lost and the cast is unchecked.
                            @Suppress("UNCHECKED_CAST")
                            (GsonBuilder().create()
                                .fromJson(body.string(), BaseResponse::class.java) as BaseResponse<List<ResponseMenu>>)
                                .toSuccessResponse()
                        } catch (e: Exception) {
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 69)",
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            filterConnectionException(e).toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call itself, such as network failures, are turned into
                // an error response here instead of propagating.
                handleResponseError(e)
            }
        }
        // Unwraps BaseResponse.response so the cache stage sees a plain list, while an ERROR keeps
        // its status and message through convert.
        val response: RepositoryResponse<List<ResponseMenu>> = when (menuResponse.status) {
            Status.SUCCESS -> menuResponse.coroutineIO {
                try {
                    // The !! sits inside the try, so a SUCCESS without data becomes an error
                    // through handleResponseError instead of crashing.
                    menuResponse.data!!.response.toSuccessResponse()
                } catch (e: Exception) {
                    handleResponseError(e)
                }
            }
            Status.ERROR -> convert(menuResponse.status, menuResponse.message)
        }
        return@coroutineIO try {
            when (response.status) {
                Status.SUCCESS -> {
                    /*
                    =====================================
                    === Header menu success handling ===
                    =====================================
                     */
                    response.data?.let { cache.saveMenu(it) }
                    // Reading back from the cache means the result reflects what saveMenu stored
                    // and what toMenuItems produces from it.
                    cache.loadMenu()?.toMenuItems()
                }
                Status.ERROR -> {
                    /*
                    =====================================
                    === Header menu error handling ====
                    =====================================
                     */
                    cache.clearMenu()
                    // The cache is cleared first, so this returns whatever loadMenu gives for an
                    // emptied cache.
                    cache.loadMenu()?.toMenuItems()
                }
            }
        } catch (e: java.lang.Exception) {
            /*
            ===================================
            ======== CATCH EXCEPTION ==========
            ===================================
             */
            e.sendException()
            null
        }
    }
}
