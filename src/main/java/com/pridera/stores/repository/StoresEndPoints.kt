/*
 * Declares the Retrofit calls for branch lists. getStores and getStoreDetails both POST to the
 * same path; the second only adds an iata query to narrow the result.
 */
package com.pridera.stores.repository

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query
import store.StoreResponse

interface StoresEndPoints {

    @POST("filiais/listar")
    fun getStores(): Call<StoreResponse>

    @POST("filiais/listar")
    fun getStoreDetails(@Query("iata") storeIATA: String): Call<StoreResponse>

    @POST("seminovos/filiais")
    fun getStoresSemiNovos(): Call<StoreResponse>

}
