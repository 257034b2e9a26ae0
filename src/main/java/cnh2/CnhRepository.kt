/*
 * Talks to the CNH endpoints through one Retrofit client and ties the results to stored state and
 * notifications. sendDigitalCnh and getCnhTokenFromGaltaLor each yield a protocol, and
 * getCnhStatus reads a protocol's analysis. requestCnhStatus reads the protocol stored in the
 * session and asks getCnhStatus about it. Depending on the answer, it cancels the alarm or calls
 * resetStatus.
 */
package cnh2

import android.content.Context
import app.alarm.AlarmScheduler
import cnh.model.CnhRecord
import cnh.request.CnhProtocolBody
import cnh.request.ImageAnalysisRequest
import cnh.request.RequestCnhProtocol
import com.pridera.user.repository.cnh.CnhEndPointsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ui.cnh.showApprovedCnhNotification
import ui.cnh.showInvalidCnhNotification
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.UserSession
import velralin.com.baseproject.coreUi.repository.prefs.setCnhToken

/**
 * The user's driver licence (CNH): sends a digital CNH, turns the capture SDK's token into a CNH
 * protocol, reads the analysis of a protocol and follows it up.
 */
class CnhRepository(private val context: Context) {

    /** Analysis states of a CNH protocol, as the server reports them. */
    val preProcessingStatus = "pendente"
    /**
     * requestCnhStatus compares the server status with validStatus and invalidStatus by exact,
     * case-sensitive equality.
     */
    val validStatus = "valida"
    val invalidStatus = "invalida"

    /**
     * Built once per repository, using MovidaApiConfig's base URL, Gson for bodies and the client
     * from RetrofitCreate.createHeader(config, true).
     */
    private val endPoints: CnhEndPointsV2 = MovidaApiConfig(context).let { config: ApiConfig ->
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(RetrofitCreate.createHeader(config, true))
            .build()
            .create(CnhEndPointsV2::class.java)
    }

    /**
     * Sends the PDF of a digital CNH for analysis; the data is the CNH protocol the server opens.
     */
    suspend fun sendDigitalCnh(peopleId: String, pdfBase64: String?): RepositoryResponse<String> {
        val response = endPoints.connectIn {
            // A non-numeric peopleId becomes null: "123" is sent as 123 and "12a" as null, and the
            // request goes out either way.
            it.insertFullCNHPDF(ImageAnalysisRequest(pdfBase64, peopleId.toIntOrNull()))
        }
        // A body with success true yields cnhToken with msg, and success false yields msg as the
        // error. A missing body or a failed call yields response.message as the error.
        return when (response.status) {
            Status.SUCCESS -> response.data?.let {
                if (it.success) it.cnhToken.toSuccessResponse(it.msg) else it.msg.toErrorResponse()
            } ?: response.message.toErrorResponse()
            Status.ERROR -> response.message.toErrorResponse()
        }
    }

    /**
     * The CNH protocol for the document the capture SDK uploaded under [galtaLorToken], or null.
     */
    suspend fun getCnhTokenFromGaltaLor(galtaLorToken: String): String? {
        // The URL is built by plain concatenation, so the resource must end in a slash. A base of
        // "x/" gives "x/cnh/protocolo", while "x" gives "xcnh/protocolo".
        val url = context.getString(R.string.capture_sdk_base_url) + "cnh/protocolo"
        val response = endPoints.connectIn {
            it.getProtocolCnh(url, RequestCnhProtocol.create(galtaLorToken))
        }
        return when (response.status) {
            // A missing body, a missing result and a failed call all give null, so callers cannot
            // tell them apart.
            Status.SUCCESS -> response.data?.result?.number
            Status.ERROR -> null
        }
    }

    /**
     * The analysis status of the protocol [cnhToken] with its record, or nulls when it can't be
     * read.
     */
    suspend fun getCnhStatus(cnhToken: String): Pair<String?, CnhRecord?> {
        val response = endPoints.connectIn { it.recoverFullCNHAnalysis(CnhProtocolBody(cnhToken)) }
        return when (response.status) {
            Status.SUCCESS -> response.data?.response?.let { it.status to it } ?: (null to null)
            Status.ERROR -> null to null
        }
    }

    /**
     * Forgets the stored protocol and stops its follow-up, so a new CNH can be sent; with
     * [notify], tells the user the CNH was refused.
     */
    fun resetStatus(cnhStatus: String? = null, notify: Boolean = true) {
        // The stored protocol is cleared before the alarm is cancelled; cnhStatus is used only for
        // the notification.
        setCnhToken(context, null)
        AlarmScheduler.cancelAlarm(context)
        if (notify) showInvalidCnhNotification(context, cnhStatus)
    }

    /**
     * Follow-up of the stored protocol: an approved CNH is announced and the follow-up stops, a
     * refused one is reset with a notice, one still in analysis is checked again at the next alarm.
     */
    fun requestCnhStatus() {
        val cnhToken = UserSession.getCnhToken(context)
        // With no stored protocol, the alarm is cancelled and no request is made.
        if (cnhToken.isEmpty()) {
            AlarmScheduler.cancelAlarm(context)
            return
        }
        // Launches in a new main-dispatcher scope tied to no lifecycle, so requestCnhStatus
        // returns before the status is known.
        CoroutineScope(Dispatchers.Main).launch {
            val (status, _) = getCnhStatus(cnhToken)
            // There is no else branch. "pendente", null or any other status leaves the stored
            // protocol and the alarm as they are.
            when (status) {
                // An approved CNH keeps its stored protocol; only the alarm stops and the user is
                // told.
                validStatus -> {
                    AlarmScheduler.cancelAlarm(context)
                    showApprovedCnhNotification(context)
                }
                // notify keeps its default of true, so a refused CNH clears the protocol, stops
                // the alarm and shows the notice with "invalida".
                invalidStatus -> resetStatus(status)
            }
        }
    }
}
