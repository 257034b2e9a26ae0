/*
 * Retrofit interface whose suspending getMenu issues a GET to configapp/menu and returns the raw
 * response wrapping a list of menu entries.
 */
package br.com.jalvonex.movida.repository.home.menu

import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response
import retrofit2.http.GET

interface MenuEndPoints {
    @GET("configapp/menu")
    suspend fun getMenu(): Response<BaseResponse<List<ResponseMenu>>>
}
