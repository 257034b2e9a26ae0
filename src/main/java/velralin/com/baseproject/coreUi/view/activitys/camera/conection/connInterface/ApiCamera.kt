/*
 * Declares five Retrofit POST endpoints for the camera flow. Each method returns an unexecuted
 * Call, so nothing is sent until the caller runs execute or enqueue. The relative paths are
 * resolved against the base URL of the Retrofit instance that creates this interface. Two
 * endpoints take no body. Responses are wrapped in BaseResponse for some endpoints and not for
 * others, so callers must unwrap each one to match its declared type.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.connInterface

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestDocumentAddress
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestInsertImage
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseDocumentAddress
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseInsertImage

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiCamera {
    /**
     * The request is turned into the body by the Retrofit instance's converter, and the result
     * comes back wrapped in BaseResponse.
     */
    @POST("cliente/inserirComprovanteResidencia")
    fun insertDocumentAddress(
        @Body
        request: RequestDocumentAddress
    ): Call<BaseResponse<ResponseDocumentAddress>>

    /**
     * Sends no body, and the wrapped payload is a String.
     */
    @POST("cliente/verificaSeSelfieNaLojaSeraObrigatoria")
    fun verifyRequireSelfie(): Call<BaseResponse<String>>

    /**
     * Unlike the address upload, the response type is used directly, without BaseResponse.
     */
    @POST("cliente/inserirFoto")
    fun insertImage(@Body request: RequestInsertImage): Call<ResponseInsertImage>

    @POST("cliente/recuperaAnaliseSelfie")
    fun getSelfieStatus(@Body request: RequestAnalizeSelfie): Call<ResponseAnalizeSelfie>

    /**
     * Sends no body, and the wrapped payload is an Int.
     */
    @POST("cliente/registraTentativaCapturaSelfieSemSucesso")
    fun registerSelfieError(): Call<BaseResponse<Int>>
}
