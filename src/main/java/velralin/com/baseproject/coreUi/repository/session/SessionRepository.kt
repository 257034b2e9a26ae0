/*
 * Handles session calls against the user-data endpoint: it fetches a user for a token and a CPF,
 * and it renews the stored session with the saved token. Both paths run the same two-stage
 * pipeline inside coroutineIO. First the raw Retrofit Response is turned into a RepositoryResponse
 * of BaseResponse. Then, on SUCCESS, the inner response and msg are unwrapped into a
 * RepositoryResponse of Usuario. refreshSession also writes the result back through
 * registerSession, using the token and user stored for the context.
 */
package velralin.com.baseproject.coreUi.repository.session

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userToken
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context is kept for the life of the repository because refreshSession reads the stored token
 * and user from it and registers the new session through it.
 */
class SessionRepository(val context: Context) {
    /**
     * Built once in init, so authWithToken always uses the same Retrofit client, base URL and
     * header setup.
     */
    var api: SessionEndPoints

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        // The OkHttp client from createHeader is what carries the request headers, so every call
        // on api goes out with them.
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        api = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(SessionEndPoints::class.java)
    }

    /**
     * Returns an error RepositoryResponse instead of throwing, because each stage catches
     * Exception and turns it into an error result.
     */
    suspend fun authWithToken(token: String, cpf: String): RepositoryResponse<Usuario> {
        val endPoints = api
        val response = endPoints.coroutineIO {

            val connection: Response<BaseResponse<Usuario>>
            try {
                // A throw here, such as a network failure, ends the first stage at once with an
                // error, before any status code is checked.
                connection = endPoints.getUserData(token, cpf)
            } catch (e: Exception) {
                return@coroutineIO e.handleResponseError()
            }

            try {
                // For a 2xx with a body the wrapper passes through unchanged; a 2xx with a null
                // body still counts as an error.
                if (connection.isSuccessful) {
                    connection.body()?.let { success ->
                        return@coroutineIO success.toSuccessResponse()
                    }
                    return@coroutineIO "API não encontrada (201)".toErrorResponse()
                }
                // 404 is split off before the general check for 400 and above, so it is logged
                // with the raw response and never has its error body parsed.
                if (connection.code() == 404) {
                    logConnectionError(
                        "API não encontrada (201)",
                        "404 ::: " + connection.raw().string()
                    )
                    return@coroutineIO "API não encontrada (201)".toErrorResponse()
                }

                // For codes of 400 and above, the error body is parsed as a BaseResponse and
                // wrapped as success, so a server-side error message still reaches the unwrapping
                // stage. For example, a 422 with a JSON body becomes SUCCESS here. Codes from 300
                // to 399 skip every branch and end as the unknown error below.
                if (connection.code() >= 400) {
                    return@coroutineIO connection.errorBody()?.let {
                        try {
                            val gson = GsonBuilder().create()
                            // The TypeToken keeps the generic Usuario type, so Gson can build the
                            // nested model instead of plain maps.
                            val model: BaseResponse<Usuario> =
                                gson.fromJson(it.string(), object : TypeToken<BaseResponse<Usuario>>() {}.type)
                            model.toSuccessResponse()
                        } catch (ex: Exception) {
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 69)",
                                "${ex.message} ::: ${connection.raw().string()}"
                            )
                            (ex.filterConnectionException()).toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                }

                "Erro desconhecido (203)".toErrorResponse()
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }

        // Second stage: only a SUCCESS from the first stage is unwrapped, and an ERROR is
        // converted with its status and message.
        return when (response.status) {
            Status.SUCCESS -> response.coroutineIO {
                try {
                    // If data is null, the !! throws and the catch below turns the exception into
                    // an error response.
                    response.data!!.let {
                        it.response.toSuccessResponse(it.msg)
                    } ?: "Erro desconhecido (203)".toErrorResponse()
                } catch (e: Exception) {
                    e.handleResponseError()
                }
            }
            // convert gets only the status and message, so any partial data from the failed stage
            // is dropped.
            Status.ERROR -> convert(response.status, response.message)
        }
    }

    // Token
    suspend fun refreshSession(): Boolean {
        // The token comes from storage for the context, not from a caller, so a refresh can only
        // work after a session has been registered.
        val token = userToken(context)
        // Checa o token
        if (token.isNullOrEmpty()) {
            return false
        }

        // Tenta fazer o login novamente
        // Configura o Retrofit
        val config: ApiConfig = MovidaApiConfig(context)
        // Builds a fresh Retrofit instance for each refresh with the same config and header setup
        // as init, instead of reusing api.
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        val refreshApi = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(SessionEndPoints::class.java)
        val newLoginResponse = refreshApi.coroutineIO {

            val connection: Response<BaseResponse<Usuario>>
            try {
                // If no user is stored, an empty CPF is sent, and the endpoint's response to that
                // decides the outcome.
                connection = refreshApi.getUserData(
                    token,
                    context.user()?.cpf ?: ""
                )
            } catch (e: Exception) {
                return@coroutineIO e.handleResponseError()
            }

            try {
                if (connection.isSuccessful) {
                    connection.body()?.let { success ->
                        return@coroutineIO success.toSuccessResponse()
                    }
                    return@coroutineIO "API não encontrada (201)".toErrorResponse()
                }
                if (connection.code() == 404) {
                    logConnectionError(
                        "API não encontrada (201)",
                        "404 ::: " + connection.raw().string()
                    )
                    return@coroutineIO "API não encontrada (201)".toErrorResponse()
                }

                if (connection.code() >= 400) {
                    return@coroutineIO connection.errorBody()?.let {
                        try {
                            val gson = GsonBuilder().create()
                            val model: BaseResponse<Usuario> =
                                gson.fromJson(it.string(), object : TypeToken<BaseResponse<Usuario>>() {}.type)
                            model.toSuccessResponse()
                        } catch (ex: Exception) {
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 69)",
                                "${ex.message} ::: ${connection.raw().string()}"
                            )
                            (ex.filterConnectionException()).toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                }

                "Erro desconhecido (203)".toErrorResponse()
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }

        // The same two stages as in authWithToken, so newLogin is SUCCESS only when both the HTTP
        // handling and the unwrapping succeed.
        val newLogin = when (newLoginResponse.status) {
            Status.SUCCESS -> newLoginResponse.coroutineIO {
                try {
                    newLoginResponse.data!!.let {
                        it.response.toSuccessResponse(it.msg)
                    } ?: "Erro desconhecido (203)".toErrorResponse()
                } catch (e: Exception) {
                    e.handleResponseError()
                }
            }
            Status.ERROR -> convert(newLoginResponse.status, newLoginResponse.message)
        }

        return when (newLogin.status) {
            Status.SUCCESS -> {
                var refreshed = false
                // A SUCCESS with null data counts as a failed refresh.
                val data = newLogin.data ?: return false
                // The stored token is put on the returned user before it is registered, so the
                // saved session keeps the token the request was made with.
                data.token = token
                // refreshed starts as false and takes the callback's value only if registerSession
                // calls it before it returns, so that value is what the method reports.
                context.registerSession(data) {
                    refreshed = it
                }
                refreshed
            }
            Status.ERROR -> {
                false
            }
        }
    }
}
