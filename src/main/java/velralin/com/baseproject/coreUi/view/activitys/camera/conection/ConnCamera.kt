/*
 * Wraps the camera screens' server calls: each public method builds or takes a request, sends it
 * through one Retrofit service made at construction, and turns the reply into calls on the given
 * lambdas or callback interfaces. Every call goes through the private send extension, which
 * enqueues it and moves both outcomes onto the activity's UI thread, so callbacks may touch views
 * directly. Network failures go to the failure lambda, while any HTTP reply, even one without a
 * body, reaches the response handler. registerErrorSelfie chains two calls and starts the second
 * only once the first has answered.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection

import android.app.Activity
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.connInterface.ApiCamera
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestDocumentAddress
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestInsertImage
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseInsertImage
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse.ResponseInsertSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse.ResponseSelfieStatus
import velralin.com.baseproject.coreUi.view.activitys.camera.util.CompressUtil

/**
 * The selfie and proof-of-address calls of the camera screens, on the app's API. Every answer is
 * handed back on the activity's main thread.
 */
class ConnCamera(private val activity: Activity) {

    /**
     * Built once per ConnCamera from the config's base url, a Gson converter and the client from
     * RetrofitCreate.createHeader, so every call of this instance shares the same service.
     */
    private val api: ApiCamera = MovidaApiConfig(activity).let { config ->
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(RetrofitCreate.createHeader(config, true))
            .build()
            .create(ApiCamera::class.java)
    }

    /**
     * Retrofit calls onResponse for every HTTP answer, 4xx and 5xx included, and body() is null
     * for those, so callers treat a null body as an error; onFailure covers calls that never got
     * an answer.
     */
    private fun <T> Call<T>.send(onFailure: () -> Unit, onResponse: (T?) -> Unit) {
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                activity.runOnUiThread { onFailure() }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                activity.runOnUiThread { onResponse(response.body()) }
            }
        })
    }

    /** Sends the photo at path as the user's proof of address. */
    fun insertDocumentAddress(path: String, success: (String) -> Unit, error: (String) -> Unit) {
        // A photo that can't be read or encoded ends with error at once, and no request is sent.
        val base64 = CompressUtil.toBase64(path)
        if (base64 == null) {
            error("Não foi possível ler a foto do comprovante")
            return
        }
        val request = RequestDocumentAddress(
            pessoaID = activity.userID() ?: "",
            image_name = File(path).name,
            image_base64 = base64
        )
        // Only a body with success true counts; an HTTP error gives a null body and so the
        // fallback message.
        api.insertDocumentAddress(request).send({ error("Falha de conexão, tente novamente") }) { body ->
            if (body?.success == true) success(body.msg) else error(body?.msg ?: "Erro ao enviar o comprovante")
        }
    }

    /** Uploads the selfie for analysis; the analysis id comes back in credDefence. */
    fun insertSelfie(request: RequestInsertImage, callback: ResponseInsertSelfie) {
        api.insertImage(request).send({ callback.onFailConection() }) { body: ResponseInsertImage? ->
            if (body?.success == true) callback.onSuccess(body.msg ?: "", body.credDefence) else callback.onError(body?.msg)
        }
    }

    /**
     * Asks how the analysis of the selfie is going: approved, refused, or not yet decided (still
     * processing or an error), which the caller asks again about.
     */
    fun getSelfieStatus(request: RequestAnalizeSelfie, callback: ResponseSelfieStatus) {
        // Traced: success true, aprovado false and processando true skips both success branches
        // and reaches onError with msg, which the caller takes as not yet decided.
        api.getSelfieStatus(request).send({ callback.onFailConection() }) { body: ResponseAnalizeSelfie? ->
            when {
                body == null -> callback.onError("Resposta vazia")
                body.success && body.aprovado -> callback.onValidationSuccess(body.msg ?: "", body.credDefence)
                body.success && !body.processando -> callback.onValidationFail()
                else -> callback.onError(body.msg ?: "")
            }
        }
    }

    /**
     * Records a failed selfie attempt, then asks whether the selfie must now be taken in the
     * store: the callback gets true when it must ("S" in data), false otherwise or on failure.
     */
    fun registerErrorSelfie(callback: (Boolean) -> Unit) {
        // The second call starts from the first's response handler whatever that answer said; only
        // a failed first call gives false without asking. Data of "s" or "S" gives true.
        api.registerSelfieError().send({ callback(false) }) {
            api.verifyRequireSelfie().send({ callback(false) }) { body: BaseResponse<String>? ->
                callback(body?.success == true && body.response.equals("S", ignoreCase = true))
            }
        }
    }
}
