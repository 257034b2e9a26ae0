/*
 * Retrofit service with one GET call that returns the partner list wrapped in BaseResponse.
 */
package velralin.com.parcerias.repository

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

import retrofit2.Call
import retrofit2.http.GET

import model.SearchResult as Partner

interface PartnersEndPoints {

    @GET("parcerias/parceiros")
    fun getList(): Call<BaseResponse<List<Partner>>>

}
