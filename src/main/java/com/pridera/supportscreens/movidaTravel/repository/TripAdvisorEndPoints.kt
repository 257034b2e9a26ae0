/*
 * Retrofit interface whose single GET call takes its complete target address from the @Url
 * argument on each call.
 */
package com.pridera.supportscreens.movidaTravel.repository

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import tripadvisor2.TripAdvisorResponse

interface TripAdvisorEndPoints {
    @GET
    fun list(@Url url: String): Call<TripAdvisorResponse>?
}
