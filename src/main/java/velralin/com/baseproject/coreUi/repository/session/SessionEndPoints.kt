/*
 * Retrofit declaration for fetching the signed-in user's record by cpf.
 */
package velralin.com.baseproject.coreUi.repository.session

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The user's data by cpf, authorized by the session token.
 */
interface SessionEndPoints {

    /**
     * encoded = true places cpf in the path without escaping it, so it must already be URL-safe.
     * Because the return type is Response, an error status comes back as a Response rather than as
     * an HttpException.
     */
    @GET("pessoaspf/dados/cpf/{cpf}")
    suspend fun getUserData(
        @Header("User-Token") token: String,
        @Path(value = "cpf", encoded = true) cpf: String
    ): Response<BaseResponse<Usuario>>
}
