/*
 * Declares the two FAQ GET requests Retrofit implements. Both return the raw Response, so callers
 * can inspect status codes and error bodies.
 */
package velralin.com.baseproject.coreUi.repository.faq

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.faq.response.ResponseFaq
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface FaqEndPoints {

    @GET("faq/grupos?searchPerguntas=1")
    suspend fun getFaq(
    ): Response<BaseResponse<List<ResponseFaq>>>

    /**
     * The group argument fills the path segment; for example, "4" requests faq/4.
     */
    @GET("faq/{group}")
    suspend fun getFaqQuestions(
        @Path("group") group: String
    ): Response<BaseResponse<List<ResponseFaq.Question>>>
}
