/*
 * Retrofit interface with one GET call to the relative path banner/listar, resolved against the
 * client's base URL.
 */
package com.pridera.supportscreens.promotions.repository

import app.promotions.PromotionsResponse
import retrofit2.Call
import retrofit2.http.GET

interface PromotionsEndPoints {
    @GET("banner/listar")
    fun getPromotionsList(): Call<PromotionsResponse>?
}
