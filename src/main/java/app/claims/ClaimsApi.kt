package app.claims

import app.ticket.Ticket
import retrofit2.Response
import retrofit2.http.GET
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * Retrofit service for the call-center claims (the user's tickets).
 */
interface ClaimsApi {

    /**
     * Every ticket, open ("EM ABERTO") and closed, in a BaseResponse.
     */
    @GET("chamados/listar")
    suspend fun getClaims(): Response<BaseResponse<List<Ticket>>>
}
